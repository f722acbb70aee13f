#!/bin/bash
# Prepares what Maven can't: the sources in the build, the AARs' classes and resources,
# and R plus the resource apk made by Debian's aapt (v1), with Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
R_PACKAGE=com.example.savefromNew
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: src/main/java less the paths in build/excludes.txt (one path prefix a line).
rm -rf $T/src-main && mkdir -p $T/src-main
(cd src/main/java && find . -type f | sed 's|^\./||' | awk '
  NR == FNR { if ($0 != "" && $0 !~ /^#/) ex[++n] = $0; next }
  { for (i = 1; i <= n; i++) if (index($0, ex[i]) == 1) next; print }
' ../../../build/excludes.txt - | while IFS= read -r f; do
  mkdir -p "../../../$T/src-main/$(dirname "$f")" && cp "$f" "../../../$T/src-main/$f"
done)

# 2. AARs: classes into the class outputs, resources fixed for aapt v1.
mkdir -p $T/classes $T/test-classes $T/aar
RES_ARGS=()
EXTRA=()
for aar in $T/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's|<id name=|<item type="id" name=|g' \
        -e 's|(<attr name="android:[A-Za-z]+") format="[^"]*"|\1|g' \
        -e 's|<attr format="[^"]*" (name="android:[A-Za-z]+")|<attr \1|g' \
        -e 's|"@id/|"@+id/|g' {} +
    fi
  fi
  out=$T/test-classes
  [ -f "$T/aars/main/$name.aar" ] && out=$T/classes
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  if [ -f "$T/aars/main/$name.aar" ] && [ -d "$dir/res" ]; then
    RES_ARGS+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      EXTRA+=("$pkg")
    fi
  fi
done

# 3. android:lStar (API 31) is unknown to the API-29 framework apk: a tiny apk declares it.
if [ ! -f $T/lstar/lstar.apk ]; then
  mkdir -p $T/lstar/res/values
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/lstar/AndroidManifest.xml
  cat > $T/lstar/res/values/values.xml <<'EOF'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
  aapt package -f -x -M $T/lstar/AndroidManifest.xml -S $T/lstar/res -I $FRAMEWORK -F $T/lstar/lstar.apk
fi

# 4. R and the resource apk.
mkdir -p $T/generated-sources/r
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA_ARG=()
[ ${#EXTRA[@]} -gt 0 ] && EXTRA_ARG=(--extra-packages "$(IFS=:; echo "${EXTRA[*]}")")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I $FRAMEWORK -I $T/lstar/lstar.apk "${EXTRA_ARG[@]}" \
  -J $T/generated-sources/r -F $T/resources.ap_ 2> >(grep -v 'ResourceType W' >&2)

# 5. Where Robolectric finds them.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$R_PACKAGE
EOF
