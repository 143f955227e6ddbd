#!/bin/bash
# Runs in Maven's generate-sources phase (pom.xml, exec-maven-plugin):
#  1. unpacks the AARs that copy-dependencies put in target/aar-files: classes into target/classes,
#     res/ into target/aar/<name>/res (rewritten into forms aapt v1 reads);
#  2. runs Debian's aapt over src/main/res and the AARs' res: R.java for the app's packages and
#     each library's package, and the resource apk target/resources.ap_;
#  3. writes Robolectric's test_config.properties;
#  4. links the files named in build/ready.txt into target/ready-src, the folder Maven compiles.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="$base/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKGS="app app.res app.core app.core.res app.readbook app.readbook.res app.reader app.reader.res app.talvetix common com.ralnevio.palmStudy"
mkdir -p "$t/classes" "$t/aar" "$t/generated-sources/r" "$t/generated-test-resources/com/android/tools"

stamp="$t/aar/.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$t/aar-files" -newer "$stamp" -name '*.aar' | head -1)" ]; then
  rm -rf "$t/aar"; mkdir -p "$t/aar"
  for f in "$t"/aar-files/*.aar; do
    n="$(basename "$f" .aar)"
    d="$t/aar/$n"
    mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
    if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*'; done; fi
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]*)"\s*\/>/<attr name="$1"\/>/g; s/<attr name="(android:[^"]*)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
  done
  touch "$stamp"
fi

# aapt: the app's res first, then each library's
res_args=(-S "$base/src/main/res")
extra="$APP_PKGS"
for d in "$t"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    [ -n "$p" ] && extra="$extra $p"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$t/generated-sources/r" \
  --custom-package com.pelritec.readbook --extra-packages "$(echo $extra | tr ' ' ':')" \
  -F "$t/resources.ap_"

cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.pelritec.readbook
PROPS

# the ready list: globs relative to src/main/java, one a line (# starts a comment); a line
# starting with ! takes the files of its glob out again; a line "path/X.2.java => path/X.java"
# builds that copy under the second name (in place of any file of that name)
rm -rf "$t/ready-src"; mkdir -p "$t/ready-src"
cd "$base/src/main/java"
shopt -s globstar nullglob
declare -A ready=()
declare -A renamed=()
while read -r g; do
  case "$g" in ''|\#*) continue ;; esac
  if [[ "$g" == *" => "* ]]; then
    renamed[${g#* => }]=${g%% => *}
  elif [ "${g:0:1}" = '!' ]; then
    for f in ${g:1}; do unset "ready[$f]"; done
  else
    for f in $g; do
      [ -f "$f" ] || continue
      case "$f" in *.[0-9].java|*.[0-9].kt) continue ;; *.java|*.kt) ready[$f]=$f ;; esac
    done
  fi
done < "$base/build/ready.txt"
for f in "${!renamed[@]}"; do ready[$f]=${renamed[$f]}; done
for f in "${!ready[@]}"; do
  mkdir -p "$t/ready-src/$(dirname "$f")"
  ln -sf "$base/src/main/java/${ready[$f]}" "$t/ready-src/$f"
done
