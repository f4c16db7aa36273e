#!/usr/bin/env bash
# generate-sources: (1) target/src, a tree of links to ../src/main/java less the files the pom leaves out;
# (2) the assets; (3) R.java of the app and of every package named, from ../src/main/res and the AARs' res (Debian's aapt).
# Args: app package, project R packages (a:b:c), framework-res.apk, the left-out list (one path a line).
set -eu
app=$(cd "$(dirname "$0")" && pwd); root=$(dirname "$app"); t="$app/target"
pkg=$1 rpkgs=$2 fw=$3 leftout=${4:-}
rm -rf "$t/src" && mkdir -p "$t/src"
excl=$(printf '%s\n' "$leftout" | sed -e 's/#.*//' -e 's/^[[:space:]]*//' -e 's/[[:space:]]*$//' | grep -v '^$' || true)
(cd "$root/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') | sort |
  grep -vxF -f <(printf '%s\n' "$excl" ; echo '///') | while read -r f; do
    mkdir -p "$t/src/$(dirname "$f")"; ln -s "$root/src/main/java/$f" "$t/src/$f"
  done
aarx="$root/libs/target/aarx"
libpkgs=() resdirs=()
for d in "$aarx"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && libpkgs+=("$p")
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
done
extra=$(IFS=:; echo "${libpkgs[*]}"):$rpkgs
# assets: the Open Sans fonts the themes load (Debian's fonts-open-sans)
mkdir -p "$t/assets/fonts"
for f in Regular Italic Bold Light Semibold BoldItalic LightItalic SemiboldItalic; do
  cp /usr/share/fonts/truetype/open-sans/OpenSans-$f.ttf "$t/assets/fonts/"
done
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${resdirs[@]}" -A "$t/assets" -I "$fw" --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
