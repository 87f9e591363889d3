#!/bin/sh
# Run by the build: unpacks the AARs in target/aar, and aapt makes R and the resources Robolectric loads.
set -e
res="" pkgs=""
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -aq "$(echo "$pkg" | tr . /)/R\\$"; then
        pkgs="$pkgs:$pkg"
    fi
done
sed -i 's/<id name=/<item type="id" name=/' target/aar/*/res/values*/*.xml
mkdir -p target/gen
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -J target/gen \
    --extra-packages "${pkgs#:}" -F target/app.ap_
