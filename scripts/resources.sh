#!/usr/bin/env bash
# Unpacks the AAR dependencies into the class path and makes R and the compiled resources with Debian's aapt.
# Usage: resources.sh <project dir> <build dir>; run by Maven in generate-sources.
set -euo pipefail
base=$1; out=$2
aars=$out/aar; work=$out/android/aar; gen=$out/generated-sources/aapt
mkdir -p "$work" "$out/classes" "$gen"
res_args=(); packages=(com.yy.hiyo.im.base)
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$work/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    # aapt v1 does not read some newer value forms of these AARs.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's/<id name=/<item type="id" name=/g' \
        -e 's/(<attr) format="[^"]*" (name="android:[^"]*")/\1 \2/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e '/<attr name="android:lStar"\/>/d' {} +
    fi
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$extra" \
  -J "$gen" -F "$out/android/resources.ap_"
# aapt knows no lStar (API 31): give androidx.core the field its ColorStateList code reads.
core_r=$gen/androidx/core/R.java
if [ -f "$core_r" ] && ! grep -q ColorStateListItem_android_lStar "$core_r"; then
  idx=$(sed -n 's/.*int ColorStateListItem_lStar *= *\([0-9]*\);.*/\1/p' "$core_r" | head -1)
  [ -n "$idx" ] && sed -i "s/\(public static final int ColorStateListItem_lStar *= *$idx;\)/\1\n    public static final int ColorStateListItem_android_lStar = $idx;/" "$core_r"
fi
