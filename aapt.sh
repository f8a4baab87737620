#!/usr/bin/env bash
# Unpacks each AAR that Maven fetched, puts its classes.jar into the class output so javac and the
# tests see it, and makes R.java for the app and every AAR package, and the resource APK, with
# Debian's aapt (v1).
set -euo pipefail
aars=$1; target=$2
cd "$(dirname "$0")"
mkdir -p "$target/classes" "$target/generated-sources/r"
res=(-S src/main/res); packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes" >/dev/null 2>&1
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes" >/dev/null 2>&1; done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
