#!/usr/bin/env bash
# generate-sources step. Args: basedir target-dir app-package
set -euo pipefail
BASEDIR=$1 TARGET=$2 PKG=$3 M=$1/src/main
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$TARGET/aar-files OUT=$TARGET/aar RES=$TARGET/aar-res GEN=$TARGET/generated-sources/r
APPRES=$TARGET/app-res STAMP=$TARGET/android-res.stamp
if [[ -f $STAMP && -f $TARGET/resources.ap_ && -z $(find "$AARS" "$M/res" "$M/AndroidManifest.xml" \
      "$M/assets" "$BASEDIR/tools" -newer "$STAMP" 2>/dev/null | head -1) ]]; then
  echo "android-res: up to date"; exit 0
fi
mkdir -p "$OUT" "$RES" "$TARGET/classes"
rm -rf "$APPRES"; cp -r "$M/res" "$APPRES"          # app res; aapt 1 has no navigation type
if [[ -d $APPRES/navigation ]]; then
  mkdir -p "$APPRES/xml"; mv "$APPRES"/navigation/* "$APPRES/xml/"; rmdir "$APPRES/navigation"
fi
find "$APPRES" -name '*.xml' -exec perl -pi -e 's#\@navigation/#\@xml/#g' {} +
perl "$BASEDIR/tools/aapt1-filter.pl" "$APPRES"
sdirs=()
for aar in "$AARS"/*.aar; do
  n=$(basename "$aar" .aar)
  if [[ ! -f $OUT/$n/AndroidManifest.xml || $aar -nt $OUT/$n/AndroidManifest.xml ]]; then
    rm -rf "${OUT:?}/$n"; unzip -q -o "$aar" -d "$OUT/$n"; touch "$OUT/$n/AndroidManifest.xml"
  fi
  for jar in "$OUT/$n/classes.jar" "$OUT/$n"/libs/*.jar; do  # AAR classes -> target/classes
    if [[ -f $jar ]]; then unzip -q -o "$jar" -d "$TARGET/classes"; fi
  done
  if [[ -d $OUT/$n/res && -n $(ls -A "$OUT/$n/res") ]]; then
    rm -rf "${RES:?}/$n"; cp -r "$OUT/$n/res" "$RES/$n"
    perl "$BASEDIR/tools/aapt1-filter.pl" "$RES/$n"; sdirs+=(-S "$RES/$n")
  fi
done
assets=(); if [[ -d $M/assets ]]; then assets=(-A "$M/assets"); fi
rm -rf "$GEN"; mkdir -p "$GEN"
# aapt 1 knows the manifest attributes of API 29: newer values (specialUse) stay out of its copy
mkdir -p "$TARGET/aapt-manifest"
perl -pe 's/\s+android:foregroundServiceType="[^"]*"//' "$M/AndroidManifest.xml" > "$TARGET/aapt-manifest/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$TARGET/aapt-manifest/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$APPRES" "${sdirs[@]}" "${assets[@]}" \
  --output-text-symbols "$TARGET" -J "$GEN" -F "$TARGET/resources.ap_"
perl "$BASEDIR/tools/lib-r.pl" "$TARGET/R.txt" "$GEN" "$PKG" "$OUT"/*
touch "$STAMP"
echo "android-res: $(( ${#sdirs[@]} / 2 )) library res dirs, resources.ap_ $(du -k "$TARGET/resources.ap_" | cut -f1) KB"
