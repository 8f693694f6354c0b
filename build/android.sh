#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and runs aapt: R.java (final ids) and the
# resource apk that Robolectric reads (see test_config.properties written at the end).
set -euo pipefail
FRAMEWORK_RES=$1
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aars/unpacked"
mkdir -p "$T/aars/unpacked" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES_ARGS=() PKGS=()
for aar in "$T"/aars/*/*.aar; do
  [ -e "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")")
  name=$(basename "$aar" .aar)
  dir=$T/aars/unpacked/$name
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -e "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  echo "$scope" > "$dir/.scope"
  rm -f "$aar"
done
for dir in "$T"/aars/unpacked/*/; do
  [ "$(cat "$dir/.scope")" = test ] && continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # androidx.cardview.R ships with the project's own sources.
  [ -d "$dir/res" ] && [ "$pkg" != androidx.cardview ] && PKGS+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" -F "$T/resources.ap_"
rm -f "$T/generated-sources/r/androidx/cardview/R.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=galmevex.autocam.editor
PROPS
