#!/usr/bin/env bash
# Build step run by Maven in the initialize phase (see pom.xml):
#  - unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes go to target/classes,
#    its res/ and package name go to aapt;
#  - runs Debian's aapt over src/main/res and the AARs' res: R.java for the app's package and for every
#    other package the code or an AAR names (one shared set of ids), and the resource APK Robolectric loads;
#  - writes Robolectric's test_config.properties;
#  - links the sources of the build set into target/build-set (see below).
# Usage: android-res.sh APP_PACKAGE [all]
set -euo pipefail
cd "$(dirname "$0")/.."
APP_PACKAGE="$1"
MODE="${2:-}"
T="$PWD/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# Packages whose R class the project's own code names, besides the manifest's.
CODE_PACKAGES=$(tr -s ' \n' '::' < tools/r-packages.txt | sed 's/^://; s/:$//')

mkdir -p "$T/aars/x" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=(-S "$PWD/src/main/res")
packages="$CODE_PACKAGES"
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aars/x/$(basename "$aar" .aar)"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then
      unzip -q -o "$d/classes.jar" -d "$T/classes"
    fi
    for jar in "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    rm -f "$T/classes/module-info.class"
    # Debian's aapt knows <item type="id"> but not the newer <id> tag.
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    touch "$d/.done"
  fi
  if [ -d "$d/res" ]; then
    res_args+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done

stamp="$T/aapt.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml tools -newer "$stamp" -print -quit)" ]; then
  rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
  mkdir -p "$T/assets-empty"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I "$FRAMEWORK" \
    -J "$T/generated-sources/r" \
    --extra-packages "$packages" \
    -F "$T/resources.ap_"
  touch "$stamp"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOF

# The build set: every file of src/main/java not on pom.xml's exclude list, linked into
# target/build-set/src/main/java, which is the project's source root for kotlinc and javac. With "all"
# (the -Pall profile), every .java file is linked, and the excluded .kt files go to target/kotlin-excluded
# for a second Kotlin pass that reports their errors.
set_root="$T/build-set/src/main/java"
rm -rf "$T/build-set" "$T/kotlin-excluded" && mkdir -p "$set_root" "$T/kotlin-excluded"
excludes=" $(sed -n 's#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml | tr '\n' ' ') "
(cd src/main/java && find . -name '*.java' -o -name '*.kt') | sed 's#^\./##' | while read -r f; do
    dest="$set_root"
    case "$excludes" in
      *" $f "*)
        case "$MODE:$f" in
          all:*.java) ;;
          all:*.kt) dest="$T/kotlin-excluded/src/main/java" ;;
          *) continue ;;
        esac ;;
    esac
    mkdir -p "$dest/$(dirname "$f")"
    ln -s "$PWD/src/main/java/$f" "$dest/$f"
done
