#!/usr/bin/env bash
# Compiles res/ of the app and of every unpacked AAR (target/aar/*) with Debian's aapt (Android 10):
# R.java for the app, remote.common and every library package, and target/resources.ap_ for Robolectric.
set -euo pipefail; shopt -s nullglob
base=$(cd "$(dirname "$0")/.." && pwd); t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar-res" "$t/generated-sources/r"; mkdir -p "$t/aar" "$t/aar-res" "$t/generated-sources/r" "$t/classes"
# unpack each AAR once; its classes (and libs/*.jar) go to target/classes, on every class path of the build
for f in "$t"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  [ -f "$t/aar/$n/.done" ] && continue
  rm -rf "$t/aar/$n"; unzip -qo "$f" -d "$t/aar/$n"
  for j in "$t/aar/$n"/classes.jar "$t/aar/$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"
  done
  touch "$t/aar/$n/.done"
done
rm -f "$t"/classes/META-INF/MANIFEST.MF "$t"/classes/META-INF/*.SF "$t"/classes/META-INF/*.RSA
pkgs=; res=()
for d in "$t"/aar/*/; do
  n=$(basename "$d")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  [ -d "$d/res" ] || continue
  # Android 10's aapt knows no attributes of API 30+: leave out the -v30.. folders
  mkdir -p "$t/aar-res/$n"
  (cd "$d/res" && for q in *; do [[ "$q" =~ -v(3[0-9]|[4-9][0-9])($|-) ]] || cp -r "$q" "$t/aar-res/$n/"; done)
  res+=(-S "$t/aar-res/$n")
done
# aapt2-only forms in library res, rewritten for aapt: <id>, <macro> (expanded), android: attrs given a format,
# android:lStar (API 31: an app attr android_lStar keeps R.styleable.ColorStateListItem_android_lStar), forward @id/ references (aapt wants @+id/),
# fractions in <dimen> (aapt wants <item type="dimen">)
{ echo 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g'
  echo 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g'
  echo 's/ *android:lStar="[^"]*"//g'
  echo 's/<attr name="android:lStar"\/>/<attr format="float" name="android_lStar"\/>/'
  echo '/<macro name=.*<\/macro>/d'
  echo 's/="@id\//="@+id\//g'
  echo 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item name="\1" type="dimen">\2<\/item>/g'
  grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$t/aar-res" | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#'
} > "$t/aar-res.sed"
grep -rlZE '%</dimen>|="@id/|<id name=|<attr format="[^"]*" name="android:|android:lStar|@macro/|<macro ' "$t/aar-res" | xargs -0r sed -i -E -f "$t/aar-res.sed"
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" "${res[@]}" \
  -I "$fw" --extra-packages remote.common -J "$t/generated-sources/r" -F "$t/resources.ap_"
# Each library's R: the same ids (one aapt run), reached by inheriting the app's R classes
# (full copies for 80+ packages would be 240 MB of source).
app="$t/generated-sources/r/com/dalvevan/airplay/receiver/R.java"
sed -i 's/public static final class /public static class /' "$app"
types=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' "$app")
for p in ${pkgs//:/ }; do
  [ "$p" = remote.common ] && continue
  mkdir -p "$t/generated-sources/r/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for k in $types; do echo "  public static final class $k extends com.dalvevan.airplay.receiver.R.$k {}"; done
    echo "}"; } > "$t/generated-sources/r/${p//.//}/R.java"
done
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.dalvevan.airplay.receiver
PROPS
