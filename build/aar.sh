#!/usr/bin/env bash
# Puts the support library and other AARs on the class path and makes R with Debian's aapt.
# Run by Maven in generate-sources with the build folder as $1.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
rm -rf "$out/generated-sources/r"
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/aar/x"

res=() pkgs=()
for aar in "$out"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  x="$out/aar/x/$name"
  rm -rf "$x"; mkdir -p "$x"; unzip -qo "$aar" -d "$x"
  # AARs the app itself depends on go to classes, the test-only ones (androidx.test) to test-classes
  dest="$out/test-classes"; [ -f "$out/aar/main/$name.aar" ] && dest="$out/classes"
  for jar in "$x"/classes.jar "$x"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  if [ "$dest" = "$out/classes" ] && [ -d "$x/res" ]; then
    res+=(-S "$x/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "tw.prinevo:${pkgs[*]}")
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.solnenix.selectionstation
P
