#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries, puts their classes on the
# class path (test-only AARs on the test class path) and runs Debian's aapt over the app's and the
# libraries' resources, giving the R sources and the resource package that Robolectric loads.
set -euo pipefail
framework=$1
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=()
pkgs=()
for aar in $t/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    out=$t/test-classes
    [ -f $t/aars/main/$name.aar ] && out=$t/classes
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        # aapt1 reads no <id name="..."/> tags in values.
        find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $out
    done
    if [ $out = $t/classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" -A src/main/assets -J $t/generated-sources/r -F $t/app-res.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
