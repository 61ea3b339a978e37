#!/usr/bin/env bash
# Unzips the AARs that Maven copied into target/aars, puts their classes into target/classes,
# and runs aapt 1 over the app's and the libraries' resources to make R and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/../target"
mkdir -p aar classes generated-sources/r
packages=()
res_args=()
for f in aars/*.aar; do
  name=$(basename "$f" .aar)
  dir=aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$f" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d classes
    # Kotlin finds top-level functions through META-INF/*.kotlin_module, so META-INF stays.
    # aapt 1 wants <item type="id" name="x"/> where some AARs write <id name="x"/>
    [ -f "$dir/res/values/values.xml" ] && sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$dir/res/values/values.xml"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ "$pkg" = androidx.recyclerview ] || packages+=("$pkg")
    res_args+=(-S "$dir/res")
  fi
done
[ -f ../src/main/AndroidManifest.xml ] || exit 0
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J generated-sources/r -F resources.ap_
