#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project base dir.
# 1. Links src/main/java, less the files listed in build-excludes.txt, into target/src-main: the one
#    source set that kotlinc and javac both compile.
# 2. Unzips every AAR that maven-dependency-plugin copied to target/aars, puts its classes into
#    target/classes, and runs Debian's aapt: R.java for com.selvivan and every AAR package, and the
#    resource apk that Robolectric reads (com/android/tools/test_config.properties).
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/src-main
mkdir -p $T/src-main $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
cp -rs "$PWD/src/main/java/." $T/src-main/
grep -v '^\s*\(#\|$\)' build-excludes.txt | sed 's#^src/main/java/##' | (cd $T/src-main && xargs -r rm -rf --)
S=(); P=()
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes; fi
    done
    # aapt2-only syntax that aapt (v1) rejects
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    [ -d "$d/res" ] && find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  case "$(basename "$d")" in support-*) continue;; esac   # legacy support library: its classes only
  [ -d "$d/res" ] && S+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && P+=("$pkg")
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" -A src/main/assets \
  -I $FW --extra-packages "$(IFS=:; echo "${P[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
# androidx.core reads R.styleable.ColorStateListItem_android_lStar: alias it to the app-level lStar index
find $T/generated-sources/r -name R.java -exec sed -i -E \
  's#(int ColorStateListItem_lStar = ([0-9]+);)#\1 public static final int ColorStateListItem_android_lStar = \2;#' {} +
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $T)/resources.ap_
android_custom_package=com.selvivan
PROPS
