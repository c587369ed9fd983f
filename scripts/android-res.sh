#!/usr/bin/env bash
# Run by Maven in generate-sources, after maven-dependency-plugin has copied the AARs into
# target/dependency/<scope>. Unpacks each AAR's classes (test-scope ones into target/test-classes)
# and runs Debian's aapt over the app's and the libraries' res: R sources for the app and every
# library package go to target/generated-sources/r, the resources to target/app.apk, which
# Robolectric reads through src/test/resources/com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
res=()
packages=()
for scope in target/dependency/*/; do
  out=target/classes
  [ "$(basename "$scope")" = test ] && out=target/test-classes
  mkdir -p "$out"
  for aar in "$scope"*.aar; do
    [ -e "$aar" ] || continue
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*'
    [ "$out" = target/classes ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ]; then
      # aapt v1 does not know the <id name=.../> shorthand.
      find "$dir/res" -name '*.xml' -exec sed -i 's/<id /<item type="id" /g' {} +
      res+=(-S "$dir/res")
    fi
  done
done
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J target/generated-sources/r -F target/app.apk
