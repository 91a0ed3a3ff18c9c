#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; run by maven-antrun-plugin in generate-sources.
#  0. copy src/main/java, less the files that build-excludes.txt lists (parts not yet in the build),
#     to <builddir>/src-main, which javac and kotlinc compile
#  1. unpack every AAR that maven-dependency-plugin copied to <builddir>/aar-files/{main,test}
#  2. put the classes of main AARs into <builddir>/classes and those of test AARs into
#     <builddir>/test-classes (Maven itself puts no AAR on a class path)
#  3. run Debian's aapt over src/main/res + every AAR's res/: R.java for the app package and for
#     every AAR package, and the binary resource APK Robolectric loads
#  4. write com/android/tools/test_config.properties for Robolectric's binary resources mode
# Usage: android-prepare.sh <basedir> <builddir> <app-package> [file of listed paths to build anyway]
#        [file of more paths to leave out]
set -euo pipefail
BASEDIR="$1"; BUILD="$2"; APP_PKG="$3"; INCLUDE="${4:-}"; SKIP="${5:-}"
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
AAPT=$(command -v aapt || true)
if [ -z "$AAPT" ] || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prepare.sh: needs the Debian packages aapt and android-framework-res" \
       "(apt-get install -y aapt android-framework-res)" >&2
  exit 1
fi

# 0. the sources in the build
SRC="$BUILD/src-main"
rm -rf "$SRC"; mkdir -p "$SRC"
excluded=$(mktemp)
cat "$BASEDIR/build-excludes.txt" ${SKIP:+"$SKIP"} | grep -v '^\s*\(#\|$\)' | sort -u > "$excluded" || true
if [ -n "$INCLUDE" ] && [ -f "$INCLUDE" ]; then
  grep -v '^\s*\(#\|$\)' "$INCLUDE" | sort -u | comm -23 "$excluded" - > "$excluded.2" || true
  mv "$excluded.2" "$excluded"
fi
(cd "$BASEDIR" && find src/main/java -type f \( -name '*.java' -o -name '*.kt' \) | sort \
  | comm -23 - "$excluded" | while read -r f; do
      mkdir -p "$SRC/$(dirname "${f#src/main/java/}")"
      cp "$f" "$SRC/${f#src/main/java/}"
    done)
echo "android-prepare.sh: $(find "$SRC" -type f | wc -l) source files in the build, $(wc -l < "$excluded") left out"
rm -f "$excluded"

extract() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

stamp="$BUILD/aars/.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$BUILD"/aar-files -newer "$stamp" -name '*.aar' 2>/dev/null)" ] \
   || [ ! -d "$BUILD/classes/android/support" ]; then
  for kind in main test; do
    rm -rf "$BUILD/aars/$kind"; mkdir -p "$BUILD/aars/$kind"
    [ "$kind" = main ] && classes="$BUILD/classes" || classes="$BUILD/test-classes"
    mkdir -p "$classes"
    for aar in "$BUILD"/aar-files/$kind/*.aar; do
      [ -e "$aar" ] || continue
      dir="$BUILD/aars/$kind/$(basename "$aar" .aar)"
      extract "$aar" "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && extract "$jar" "$classes"
      done
    done
    rm -rf "$classes/META-INF"
  done
  touch "$stamp"
fi

MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
GEN="$BUILD/generated-sources/r"
APK="$BUILD/resources.ap_"
rm -rf "$GEN"; mkdir -p "$GEN"

res_args=(-S "$APP_RES")   # the first -S wins: the app's res, then the AARs' as overlays
pkgs=()
for aar in $(ls -d "$BUILD"/aars/main/*/ 2>/dev/null | sort); do
  aar=${aar%/}
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  if [ -s "$aar/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then pkgs+=("$p"); fi
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=()
if [ -d "$APP_ASSETS" ]; then asset_args=(-A "$APP_ASSETS"); fi

"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --custom-package "$APP_PKG" --extra-packages "$extra" \
  -J "$GEN" -F "$APK"

mkdir -p "$BUILD/test-classes/com/android/tools"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$APP_RES
android_merged_assets=$APP_ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "android-prepare.sh: R for $APP_PKG and ${#pkgs[@]} library packages; resource apk $APK"
