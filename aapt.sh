#!/usr/bin/env bash
# Erzeugt mit Debians aapt R.java und target/resources.ap_ aus src/main/res und den res-Ordnern
# der AARs, legt deren classes.jar nach target/classes und sagt Robolectric, wo die Ressourcen sind.
set -e
cd "$(dirname "$0")"
t=$PWD/target
pakete=""; res=""
for aar in "$t"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes"
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pakete="$pakete:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "${pakete#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=de.dalnonor.musikplayer
END
