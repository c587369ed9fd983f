package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Android's media provider (authority "media"), which Robolectric lacks. It keeps
 * the inserted rows in memory: insert returns the row's content Uri, delete removes the rows whose
 * column matches a "column=?" selection (all rows without one), getType answers the row's
 * mime_type. Registered by the tests and the launcher; it is on the test classpath only.
 */
public class MediaProvider extends ContentProvider {
	public static final String AUTHORITY = "media";

	private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
	private long lastId;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		rows.put(++lastId, new ContentValues(values));
		return ContentUris.withAppendedId(uri, lastId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String column = selection == null ? null : selection.substring(0, selection.indexOf('=')).trim();
		int deleted = 0;
		for (Iterator<ContentValues> it = rows.values().iterator(); it.hasNext(); ) {
			ContentValues row = it.next();
			if (column == null || selectionArgs[0].equals(row.getAsString(column))) {
				it.remove();
				deleted++;
			}
		}
		return deleted;
	}

	@Override
	public String getType(Uri uri) {
		ContentValues row = rows.get(ContentUris.parseId(uri));
		return row == null ? null : row.getAsString("mime_type");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// This is always null, unlike Android's media provider, which answers a query with a
		// cursor.
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
