#!/usr/bin/env bash
# Unpacks each AAR of target/aar: res/ and AndroidManifest.xml into target/aarx/NAME/,
# classes.jar and libs/*.jar into target/classes.
set -eu
cd "$(dirname "$0")/target"
rm -rf aarx && mkdir -p aarx classes
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  mkdir -p "aarx/$name"
  unzip -qo "$aar" -d "aarx/$name"
  for jar in "aarx/$name/classes.jar" aarx/"$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes
  done
done
exit 0
