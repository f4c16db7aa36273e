#!/usr/bin/env bash
# compile: kotlinc (embeddable, with the android-extensions plugin) over target/src and the generated R,
# into target/classes; javac runs after it over the same sources.
set -eu
app=$(cd "$(dirname "$0")" && pwd); root=$(dirname "$app"); t="$app/target"; k="$t/kotlinc"
mkdir -p "$t/classes"
ap=plugin:org.jetbrains.kotlin.android
exec java -Xmx3g -cp "$k/kotlin-compiler-embeddable.jar:$k/kotlin-stdlib.jar:$k/kotlin-script-runtime.jar:$k/kotlin-reflect.jar:$k/kotlin-daemon-embeddable.jar:$k/trove4j.jar:$k/annotations.jar" \
  org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 1.8 -nowarn \
  -Xnullability-annotations=@android.annotation:warn -Xskip-metadata-version-check \
  -Xplugin="$k/kotlin-android-extensions.jar" -P "$ap:package=$1" -P "$ap:variant=main;$root/src/main/res" -P "$ap:experimental=true" \
  -cp "$(cat "$t/classpath.txt")" -d "$t/classes" "$t/src" "$t/generated-sources/r"
