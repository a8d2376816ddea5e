#!/usr/bin/env bash
# Unpacks the AARs (classes to target/aar-classes), compiles every res/ with aapt2 and links target/res.apk
# with R.java for the app and each library. Usage: aapt.sh <basedir> <build dir>
set -euo pipefail
BASE=$1 OUT=$2 X=$2/aar-x FLAT=$2/aapt-flat GEN=$2/generated-sources/r
rm -rf "$X" "$FLAT" "$GEN" "$OUT/aar-classes"
mkdir -p "$X" "$FLAT" "$GEN" "$OUT/aar-classes"
extras=() overlays=()
for aar in "$OUT"/aar-main/*.aar; do
  n=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$X/$n"
  for j in "$X/$n"/classes.jar "$X/$n"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$OUT/aar-classes"; fi
  done
  if [ -n "$(find "$X/$n/res" -type f 2>/dev/null | head -1)" ]; then
    aapt2 compile --dir "$X/$n/res" -o "$FLAT/$n.zip"
    overlays+=(-R "$FLAT/$n.zip")
  fi
  if [ -s "$X/$n/R.txt" ]; then
    extras+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$X/$n/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir "$BASE/src/main/res" -o "$FLAT/app.zip"
aapt2 link -o "$OUT/res.apk" -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$BASE/src/main/AndroidManifest.xml" --java "$GEN" \
  --extra-packages "$(IFS=:; echo "${extras[*]}")" --auto-add-overlay "${overlays[@]}" -R "$FLAT/app.zip"
