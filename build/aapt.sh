#!/usr/bin/env bash
# Build step run by the pom (generate-sources): puts the unpacked AARs' classes on the class path (target/classes),
# makes the R classes of the app and of every AAR with Debian's aapt, the resource package that Robolectric loads,
# and Robolectric's test_config.properties.
set -euo pipefail
aapt=$1 framework=$2 aars=$3 rdir=$4 target=$5
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$rdir" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# aapt refuses asset file names that are not ASCII (badge/<节气名>.png): it gets the others, and those are added
# to the package with jar after it.
assets=()
stage="$target/assets"
rm -rf "$stage" && mkdir -p "$stage/ascii" "$stage/other/assets"
if [ -d "$base/src/main/assets" ]; then
  (cd "$base/src/main/assets" && find . -type f) | while IFS= read -r f; do
    if printf '%s' "$f" | LC_ALL=C grep -q '[^ -~]'; then dest="$stage/other/assets/$f"; else dest="$stage/ascii/$f"; fi
    mkdir -p "$(dirname "$dest")" && cp "$base/src/main/assets/$f" "$dest"
  done
  assets=(-A "$stage/ascii")
fi
extra=$(IFS=:; echo "${packages[*]}")

"$aapt" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$rdir" -F "$target/resources.ap_" --extra-packages "$extra"
if [ -n "$(find "$stage/other/assets" -type f)" ]; then
  (cd "$stage/other" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" -uMf "$target/resources.ap_" assets)
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jaldalin.smweather
PROPS
