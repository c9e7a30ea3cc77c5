#!/bin/sh
# Run by the build: unpacks the AARs and makes R and the resources with aapt.
set -e
cd target
res= packages=
for aar in dependency/*.aar; do
    dir=${aar%.aar}
    rm -rf $dir && unzip -qo $aar -d $dir
    if [ -f $dir/classes.jar ]; then unzip -qo $dir/classes.jar -d classes; fi
    if [ -d $dir/res ]; then res="$res -S $dir/res"; fi
    packages=$packages:$(grep -o 'package="[^"]*"' $dir/AndroidManifest.xml | cut -d'"' -f2)
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J r -F games.ap_ --extra-packages ${packages#:}
