#!/bin/bash
# Unpacks each AAR's classes into target/classes and builds R.java and the resource package with aapt.
set -e
T=target; mkdir -p $T/classes $T/generated-sources/r $T/aar-x $T/test-classes/com/android/tools
S=(-S src/main/res); X=()
for f in $T/aar/*.aar; do
  n=$(basename $f .aar); d=$T/aar-x/$n; rm -rf $d; mkdir -p $d; (cd $d && unzip -q -o ../../aar/$n.aar)
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -q -o ../aar-x/$n/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S+=(-S $d/res); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -f $d/R.txt ] && [ -s $d/R.txt ] && X+=($p)
done
ex=$(IFS=:; echo "${X[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ ${ex:+--extra-packages $ex}
rm -f $T/generated-sources/r/com/lr/oms/Manifest.java  # the first commit holds com.lr.oms.Manifest
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
P
