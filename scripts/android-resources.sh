#!/usr/bin/env bash
# Run by Maven at generate-sources, in target/, after the AARs are copied to target/aars/.
# Each AAR's classes go onto the class path (Robolectric's test-only AARs onto the test class
# path), its res/ into aapt, and its package into aapt's extra R packages; aapt writes R and the
# resource package that Robolectric loads.
# Arguments: the project's root, the framework-res.apk that aapt links against.
set -e
base=$1
rm -rf aar generated-sources/r
mkdir -p aar classes test-classes tmp generated-sources/r
res=()
pkgs=()
for f in aars/*/*.aar; do
  d=aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  out=classes
  case $f in aars/monitor-*|aars/espresso-*) out=test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out" -x 'META-INF/*'; fi
  done
  [ "$out" = classes ] || continue
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$2" \
  -S "$base/src/main/res" "${res[@]}" -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
