#!/bin/bash
# Run by Maven (generate-sources), from the project's root. Unzips the library AARs that Maven
# copied to target/aars and target/test-aars, puts their classes where javac and surefire look,
# rewrites the library resources that aapt 1 does not take, and compiles the app's and the
# libraries' resources with Debian's aapt into target/resources.apk, the apk Robolectric loads.
# aapt also writes the R classes of the library packages; the app's and recyclerview's committed
# R classes are compiled instead of the generated ones.
set -euo pipefail
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() pkgs=()
for f in $T/aars/*/*.aar $T/test-aars/*/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    out=$T/classes
    case $f in $T/test-aars/*) out=$T/test-classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $out
    done
    [ -d "$d/res" ] && [ $out = $T/classes ] || continue
    rm -rf "$d"/res/*-v3[1-9] "$d"/res/*-v3[1-9]-*
    find "$d/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#"@id/#"@+id/#g' \
        -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.apk
rm $T/generated-sources/r/com/app/allroundradio/R.java $T/generated-sources/r/androidx/recyclerview/R.java
echo "android_resource_apk=$PWD/$T/resources.apk" > $T/test-classes/com/android/tools/test_config.properties
