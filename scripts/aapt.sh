#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): takes each AAR's classes.jar onto the class
# path, compiles src/main/res with every AAR's res/ through Debian's aapt into R for the app
# and for every library package and the resource package, and writes Robolectric's config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/generated-sources/r" "$T/aars/test-classes" "$T/aars/unpacked"
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/aars/test-classes" "$T/aars/unpacked" "$T/test-classes/com/android/tools"

res=()
pkgs=()
for a in "$T"/aars/main/*.aar; do
    d="$T/aars/unpacked/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for a in "$T"/aars/test/*.aar; do
    unzip -p "$a" classes.jar > "$T/aars/test.jar"
    unzip -qo "$T/aars/test.jar" -d "$T/aars/test-classes" -x 'META-INF/*'
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ralvovex.posboss
PROPS
