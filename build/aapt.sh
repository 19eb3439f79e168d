#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path and
# makes R (the app's and each AAR's) with Debian's aapt.
set -e
cd target/aar
res=() packages=()
for d in */; do
  d=${d%/}
  (cd "$d" && unzip -qo ./*.aar)
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d ../classes -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d ../classes -x 'META-INF/*'; done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # The project keeps its own androidx.cardview.R.
    [ "$p" != androidx.cardview ] && packages+=("$p")
  fi
done
mkdir -p ../generated-sources/r
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../../src/main/res "${res[@]}" \
  --extra-packages "$extra" -J ../generated-sources/r -F ../resources.ap_
