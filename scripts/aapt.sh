#!/usr/bin/env bash
# Puts the AARs in target/aars on the class path and links the resources with Debian's aapt:
# R.java for the app (com.example.firstdemo) and each library package, the resource apk, and
# Robolectric's test_config.properties.
set -euo pipefail
base=$1 target=$2
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-libs" "$target/test-classes/com/android/tools" "$gen"
res=() packages=()
for aar in "$target"/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    # androidx.test comes with Robolectric and belongs to the tests only (surefire's extra class path)
    case $(basename "$dir") in androidx.test*) out=$target/test-libs ;; *) out=$target/classes ;; esac
    [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$dir/classes.jar")
    [ "$out" = "$target/classes" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
done
rm -rf "$target/classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    --custom-package com.example.firstdemo --extra-packages "$extra" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_custom_package=com.example.firstdemo
PROPS
