#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes go to target/classes, where both
# compilers and surefire see them) and runs Debian's aapt over the app's resources and theirs: R for
# the app, for each com.evrilia package that imports its own R and for each library that reads its R,
# and target/resources.ap_, the compiled resources and manifest that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
res=()
packages=com.evrilia.aboutusplugin:com.evrilia.analysis:com.evrilia.cetanalytics:com.evrilia.cetcharts:com.evrilia.cetuiplugin:com.evrilia.cetupdate:com.evrilia.component:com.evrilia.event:com.evrilia.mobilegraphview:com.evrilia.monitor:com.evrilia.person:com.evrilia.reportinfo:com.lzy.imagepicker
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*' > /dev/null
    # Kotlin finds the top-level (extension) functions of a jar only through its module file.
    [ -f "$jar" ] && unzip -q -o "$jar" 'META-INF/*.kotlin_module' -d $T/classes > /dev/null 2>&1 || true
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  fi
done
# This aapt (Android 10) reads newer AAR resources only after three rewrites.
find $T/aar -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
find $T/aar -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
# The assets aapt packs: src/main/assets and the chart page's script from the echarts webjar.
rm -rf $T/assets
mkdir -p $T/assets
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
unzip -q -o -j $T/webjars/echarts-*.jar 'META-INF/resources/webjars/echarts/*/dist/echarts.min.js' -d $T/assets
assets=(-A $T/assets)
aapt package -f -m --auto-add-overlay \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ \
  --extra-packages "$packages"
