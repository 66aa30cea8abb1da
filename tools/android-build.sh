#!/usr/bin/env bash
# Called by the Maven build. "classes": unpacks the AARs Maven copied into target/aar/<scope>-files, puts their
# classes (and libs/*.jar) into the given class folder and, for the main scope, runs aapt to make R for the app
# and every library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
scope=$1 classes=$2 target=target
files=$target/aar/$scope-files out=$target/aar/$scope
mkdir -p "$classes"
for aar in $(find "$files" -name '*.aar' | sort); do
  d=$out/${aar#$files/}; d=${d%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
done
[ "$scope" = main ] || exit 0
args=() pkgs=()
for m in $(find "$out" -name AndroidManifest.xml | sort); do
  d=$(dirname "$m")
  [ -d "$d/res" ] && args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)")
done
mkdir -p $target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $target/resources.ap_
