#!/bin/sh
# Explodes the .aar files (and merges their assets) that maven-dependency-plugin copied to <build>/aars, puts their classes
# into <build>/classes, runs Debian's aapt (v1) over app + library resources to produce R.java for
# the app and every library package plus <build>/resources.ap_, and writes Robolectric's
# build-system config.  usage: android-prep.sh <basedir> <build-dir> <app-package>
set -eu
BASE=$1; OUT=$2; APP_PKG=$3
AAPT=${AAPT:-/usr/bin/aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EX=$OUT/aars-exploded
rm -rf "$EX" "$OUT/generated-sources/r" "$OUT/assets"
mkdir -p "$EX" "$OUT/assets" "$OUT/classes" "$OUT/generated-sources/r" "$OUT/test-classes/com/android/tools"
set -- -S "$BASE/src/main/res"                 # app first: the first -S wins on conflicts
PKGS=
for aar in "$OUT"/aars/*.aar; do
  d=$EX/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$OUT/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects aapt2-era idioms: <id name=".."/>, format= on an android: attr inside a
    # declare-styleable, and @id/ forward references to ids created (@+id) in another file. It also
    # lacks android:lStar (API 31, core 1.7+): a local attr android_lStar keeps the styleable field
    # ColorStateListItem_android_lStar that core's colour-state-list inflater reads.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    set -- "$@" -S "$d/res"
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi   # e.g. the iconics font
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  PKGS="$PKGS $p"
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/classes/module-info.class"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "$@" -I "$FW" \
  -A "$OUT/assets" -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"
# Library R classes: instead of aapt --extra-packages (one 37k-line R.java per library, ~30 s of
# javac), each library gets a stub whose nested classes extend the app's; JVM field resolution
# finds the inherited ids when library bytecode does getstatic androidx/appcompat/R$attr.x.
APP_R=$OUT/generated-sources/r/$(echo "$APP_PKG" | tr . /)/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
for p in $(printf '%s\n' $PKGS | sort -u); do
  [ "$p" = "$APP_PKG" ] && continue
  dir=$OUT/generated-sources/r/$(echo "$p" | tr . /)
  mkdir -p "$dir"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$dir/R.java"
done
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
