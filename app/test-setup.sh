#!/usr/bin/env bash
# process-test-resources: unpacks the androidx.test AARs' classes and tells Robolectric where the
# app's resources and manifest are.
set -eu
app=$(cd "$(dirname "$0")" && pwd); root=$(dirname "$app"); t="$app/target"
mkdir -p "$t/test-aar-classes" "$t/test-classes/com/android/tools"
for aar in "$t"/test-aar/*.aar; do
  [ -f "$aar" ] || continue
  unzip -p "$aar" classes.jar > "$t/tmp.jar" && unzip -qo "$t/tmp.jar" -x 'META-INF/*' -d "$t/test-aar-classes"
done
rm -f "$t/tmp.jar"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=$1
EOP
