package zalsarix.krishnasongs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Waves the view as an aarti lamp is waved: each cycle carries it once round a circle of the
 * given radius, starting and ending at its own place. The view is the one it is started on.
 */
public class LampSwingAnimation extends Animation {
	private final float radius;

	public LampSwingAnimation(View view, float radius) {
		this.radius = radius;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		double angle = 2 * Math.PI * interpolatedTime;
		// x is r·sin and y is r·(cos − 1), so times 0 and 1 give 0,0. At 0.5 with radius 200, y is
		// −400.
		t.getMatrix().setTranslate((float) (radius * Math.sin(angle)),
				(float) (radius * (Math.cos(angle) - 1)));
	}
}
