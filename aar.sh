#!/usr/bin/env bash
# Build step (run by Maven before compiling): unpacks the AARs that maven-dependency-plugin listed
# in target/aar-main.txt and target/aar-test.txt, puts their classes on the class paths, makes R for
# the app and every library package and the resource apk with Debian's aapt, and writes
# Robolectric's test_config.properties.
set -eu
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() packages=() n=0
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $(tr ':' ' ' < $T/aar-$scope.txt); do
    grep -qxF "$aar" $T/aar/seen 2>/dev/null && continue
    echo "$aar" >> $T/aar/seen
    dir=$T/aar/$((n++)); unzip -qo "$aar" -d $dir
    for jar in $dir/classes.jar $dir/libs/*.jar; do
      # exit 11: a jar that holds nothing but META-INF
      [ ! -f "$jar" ] || unzip -qqo "$jar" -d $out -x 'META-INF/*' || [ $? = 11 ]
    done
    [ $scope = test ] && continue
    [ -n "$(ls -A $dir/res 2>/dev/null)" ] && res+=(-S $dir/res)
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml))
  done
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dorromex.background008a.json
EOF
