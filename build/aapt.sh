#!/usr/bin/env bash
# Puts each unpacked AAR's classes.jar among the compiled classes, then makes the R classes with
# Debian's aapt 1 from src/main/res and the AARs' res folders, and packs the resources for
# Robolectric (target/app.ap_, named in src/test/resources/com/android/tools/test_config.properties).
# Arguments: the file listing the AARs (Maven's build-classpath), the folder to unpack them in,
# the classes folder, the build folder.
set -euo pipefail
list=$1 aars=$2 classes=$3 target=$4
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aars" "$classes" "$target/generated-sources/r"
aars=$(cd "$aars" && pwd) classes=$(cd "$classes" && pwd)
tr ':' '\n' < "$list" | while read -r file; do
    [ -n "$file" ] || continue
    dir="$aars/$(basename "$file" .aar)"
    [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$file" -d "$dir"; }
done
res=() packages=(com.zenbenia.ui com.zenbenia.data com.zenbenia.quote com.haibin.calendarview)
for aar in "$aars"/*/; do
    mark="$classes/.aar-$(basename "$aar")"
    if [ -f "$aar/classes.jar" ] && [ ! -f "$mark" ]; then
        (cd "$classes" && unzip -qo "$aar/classes.jar" -x "META-INF/*" 2>/dev/null || [ $? -eq 11 ])
        touch "$mark"
    fi
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    if [ -f "$aar/AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
# The night skin and care mode resource packages, loaded by file name, go among the app's assets.
pkgs="$base/src/main/resource-packages"
mkdir -p "$target/assets/skins" "$target/assets/care"
aapt package -f -M "$pkgs/night/AndroidManifest.xml" -S "$pkgs/night/res" -I "$framework" -F "$target/assets/skins/night.apk"
aapt package -f -M "$pkgs/care/AndroidManifest.xml" -S "$pkgs/care/res" -I "$framework" -F "$target/assets/care/care.apk"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" -A "$target/assets" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
    -F "$target/app.ap_"
