#!/usr/bin/env bash
# Android resource + AAR prep for a Maven/Robolectric build; run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin copied the AARs to target/aar-files/ and
# unpacked android.R$attr of android-all 15 to target/framework/. Needs Debian's aapt (v1) and
# android-framework-res (apt-get install -y aapt android-framework-res).
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=${2:-$B/target}; mkdir -p "$T"; T=$(cd "$T" && pwd); A=$T/aar; W=$T/aapt
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt" >&2; exit 1; }
MANIFEST=$B/src/main/AndroidManifest.xml
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
RJAVA=$B/src/main/java/${PKG//.//}/R.java            # the shipped R: its ids are kept
mkdir -p "$A" "$W" "$T/classes"

# 1. framework for aapt -I: Debian's (API 29), by the project's rule. What it cannot compile is
#    dropped by AarResFilter (-v30+ folders, android: attrs it lacks), so it needs the framework's
#    API level and attr names; RGen puts dropped android: attrs back into the styleable arrays.
FW=/usr/share/android-framework-res/framework-res.apk
[ -s "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }
if [ ! -s "$W/framework-attrs.txt" ] || [ "$FW" -nt "$W/framework-attrs.txt" ]; then
  aapt dump resources "$FW" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:attr\/\([^:]*\):.*/\1/p' > "$W/framework-attrs.txt"
fi
FW_SDK=$(aapt dump badging "$FW" | sed -n "s/^sdkVersion:'\([0-9]*\)'.*/\1/p")
FILTER=(java "$B/tools/AarResFilter.java" --max-sdk "$FW_SDK" --framework-attrs "$W/framework-attrs.txt")

# 2. unpack the AARs (maven-dependency-plugin has no 'aar' unarchiver); their classes.jar and
#    libs/*.jar go into target/classes, which is on the compile, test and Robolectric classpaths
for f in "$T"/aar-files/*.aar; do
  d=$A/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d" "$W/classes.stamp"; mkdir -p "$d"; (cd "$d" && jar xf "$f"); fi
done
if [ ! -f "$W/classes.stamp" ] || [ -n "$(find "$A" -name '*.jar' -newer "$W/classes.stamp" | head -1)" ]; then
  for j in "$A"/*/classes.jar "$A"/*/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j" && rm -f META-INF/MANIFEST.MF); fi
  done
  touch "$W/classes.stamp"
fi

# 3. rewrite library and app res/ (and the app manifest) into what aapt v1 and the API 29
#    framework accept (tools/AarResFilter.java). aapt gets the filtered manifest: it has no id for
#    android:dataExtractionRules, enableOnBackInvokedCallback, localeConfig (API 31+), and without
#    an id such an attribute would be ignored anyway by PackageParser, which Robolectric runs on the
#    apk's manifest
LIBS=(); for d in "$A"/*/; do if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then LIBS+=("${d%/}"); fi; done
rm -rf "$T/aar-res" "$W/app-res"
"${FILTER[@]}" "$T/aar-res" "${LIBS[@]}"
"${FILTER[@]}" "$W/app-res" "$B/src/main"
RES=()                                                   # first -S wins: app, material, the rest
[ -d "$W/app-res/main/res" ] && RES+=(-S "$W/app-res/main/res")
for d in $(printf '%s\n' "${LIBS[@]}" | grep '/material$') $(printf '%s\n' "${LIBS[@]}" | grep -v '/material$'); do
  RES+=(-S "$T/aar-res/$(basename "$d")/res")
done
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
AAPT=(aapt package -f --auto-add-overlay --no-version-vectors -M "$W/app-res/main/AndroidManifest.xml" -I "$FW")

# 4. pass 1: which resources exist, under their real names (R field AppTheme_Base = style AppTheme.Base);
#    public.xml = the shipped R.java ids of those (fields without a resource are skipped, with a warning)
rm -rf "$W/pass1" "$W/public-res"; mkdir -p "$W/pass1" "$W/public-res/values"
"${AAPT[@]}" "${RES[@]}" -F "$W/pass1/res.apk"
aapt dump resources "$W/pass1/res.apk" | sed -n 's/^ *spec resource 0x[0-9a-f]* [^:]*:\([^/]*\)\/\([^:]*\):.*/\1 \2/p' > "$W/pass1/names.txt"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  awk -v names="$W/pass1/names.txt" '
    BEGIN { while ((getline l < names) > 0) { split(l, f, " "); k = f[2]; gsub(/\./, "_", k); real[f[1] "/" k] = f[2] } }
    /static final class [A-Za-z_]+/ { match($0, /class [A-Za-z_]+/); type = substr($0, RSTART + 6, RLENGTH - 6); next }
    type != "styleable" && /static (final )?int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ {
      match($0, /int [A-Za-z0-9_]+/); name = substr($0, RSTART + 4, RLENGTH - 4)
      match($0, /= *(0x[0-9a-fA-F]+|[0-9]+)/); v = substr($0, RSTART + 1, RLENGTH - 1); gsub(/ /, "", v)
      id = (v ~ /^0x/) ? v : sprintf("0x%08x", v + 0)
      if ((type "/" name) in real) {
        printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, real[type "/" name], id
        # aapt v1 checks public ids before it has seen the @+id/x of layouts: declare them
        if (type == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", real[type "/" name]
      } else print "build-res: WARNING R." type "." name " has no resource: id not reserved" > "/dev/stderr"
    }' "$RJAVA"
  echo '</resources>'
} > "$W/public-res/values/public.xml"

# 5. pass 2: the resources apk Robolectric loads, and R.txt (all ids); then one R.java per library
#    from the library's own R.txt (tools/RGen.java). aapt's --extra-packages (needs -m) would put
#    the whole table in every package: ~120 MB of R sources here. aapt's app R.java is not used.
rm -rf "$T/generated-sources/aapt" "$W/gen"; mkdir -p "$T/generated-sources/aapt" "$W/gen"
"${AAPT[@]}" -S "$W/public-res" "${RES[@]}" "${ASSETS[@]}" -F "$T/resources.ap_" -J "$W/gen" --output-text-symbols "$W"
RTXT=(); for d in "$A"/*/; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$p" ] && [ "$p" != "$PKG" ] && [ -s "$d/R.txt" ]; then RTXT+=("$p=$d/R.txt"); fi
done
java "$B/tools/RGen.java" --android-attrs "$T/framework" "$W/R.txt" "$T/generated-sources/aapt" "${RTXT[@]}"

# 6. Robolectric (4.18.1 reads exactly these three keys from the classpath)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
echo "build-res: $(grep -c '<public ' "$W/public-res/values/public.xml") shipped ids reserved, ${#LIBS[@]} AARs with resources"
