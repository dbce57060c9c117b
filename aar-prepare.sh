#!/usr/bin/env bash
# Makes the AARs that maven-dependency-plugin copied usable by kotlinc, javac and Robolectric:
#   target/aar/main/*.aar -> exploded into target/aar/main/x/<name>/; classes.jar + libs/*.jar unzipped into
#                            target/classes; every res/ linked by aapt (v1) with the app's src/main/res into
#                            target/resources.ap_; R.java for the app package (all resources) and, from each
#                            AAR's R.txt, an R.java for the AAR's package holding its symbols with the app's ids
#   target/aar/test/*.aar -> exploded likewise; classes.jar + libs/*.jar unzipped into target/test-classes
# and writes com/android/tools/test_config.properties (as AGP does) so Robolectric loads resources.ap_.
# usage: aar-prepare.sh <project basedir> <build directory> [app package]
set -euo pipefail
shopt -s nullglob
BASE=$(cd "${1:-.}" && pwd)
T=${2:-$BASE/target}; mkdir -p "$T/aar"; T=$(cd "$T" && pwd)
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=${3:-$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$T/generated-sources/r

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

# The pom deletes target/aar/*/*.aar at initialize, so only the current tree's AARs are here. If that set
# changed since the last run, classes of the old set would linger in target/classes: start those afresh.
ls "$T/aar/main" "$T/aar/test" 2>/dev/null | grep '\.aar$' > "$T/aar/aars.list.new" || true
if [ -f "$T/aar/aars.list" ] && ! cmp -s "$T/aar/aars.list" "$T/aar/aars.list.new"; then
  echo "aar-prepare: AAR set changed, clearing target/classes and target/test-classes"
  rm -rf "$T/classes" "$T/test-classes"
fi
mv "$T/aar/aars.list.new" "$T/aar/aars.list"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"

# AAR resources are written for aapt2; make them acceptable to aapt v1:
#   <id name="x"/>                          -> <item type="id" name="x"/>   (v1: "Found tag id where item is expected")
#   <attr format="..." name="android:x"/>   -> <attr name="android:x"/>     (v1: "Attribute android:x has already been defined")
#   ="@id/x" in layout/xml/... files         -> ="@+id/x"                    (v1: no forward references to ids)
aapt1_compat() { # <res dir>
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  find "$1" -name '*.xml' -not -path '*/values*/*' -print0 | xargs -0 -r sed -i 's#="@id/#="@+id/#g'
}

explode() { # <dir with .aar files>: prints one exploded dir per AAR
  local a x
  for a in "$1"/*.aar; do
    x=$1/x/$(basename "$a" .aar)
    if [ ! -d "$x" ] || [ "$a" -nt "$x" ]; then
      rm -rf "$x"; mkdir -p "$x"; unzip -qo "$a" -d "$x"
      if [ -d "$x/res" ]; then aapt1_compat "$x/res"; fi
    fi
    echo "$x"
  done
}

unzip_jars() { # <exploded aar> <dest dir>
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
}

res_args=(); declare -A rtxt=()
while read -r d; do
  unzip_jars "$d" "$T/classes"
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -n1)
  if [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ -s "$d/R.txt" ]; then rtxt[$p]="${rtxt[$p]:-} $d/R.txt"; fi
done < <(explode "$T/aar/main")
while read -r d; do unzip_jars "$d" "$T/test-classes"; done < <(explode "$T/aar/test")

# aapt v1 rejects res/navigation ("invalid resource directory name"): stage the app res with
# navigation*/ folded into xml*/ and @navigation/ rewritten to @xml/ (code then uses R.xml.<graph>).
app_res=()
if [ -d "$BASE/src/main/res" ]; then
  RES=$T/aapt-res; rm -rf "$RES"; cp -r "$BASE/src/main/res" "$RES"
  for n in "$RES"/navigation*/; do
    n=${n%/}; x=$RES/xml${n##*/navigation}
    mkdir -p "$x"; mv "$n"/* "$x"/; rmdir "$n"
  done
  { grep -rlZ '@navigation/' "$RES" || true; } | xargs -0 -r sed -i 's#@navigation/#@xml/#g'
  aapt1_compat "$RES"
  app_res=(-S "$RES")
fi
assets=(); if [ -d "$BASE/src/main/assets" ]; then assets=(-A "$BASE/src/main/assets"); fi

rm -rf "$GEN" "$T/r-txt"; mkdir -p "$GEN" "$T/r-txt"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I "$FW" -J "$GEN" --output-text-symbols "$T/r-txt" \
  -F "$T/resources.ap_"

# R for each library package: the symbols its AAR's R.txt names, with the ids of the app's R.txt
# (what AGP does; aapt's --extra-packages would instead copy the whole app R into every package: ~100 MB).
for p in "${!rtxt[@]}"; do
  mkdir -p "$GEN/${p//.//}"
  # shellcheck disable=SC2086
  awk 'NR == FNR { app[$2 " " $3] = $0; next }
       ($2 " " $3) in app && !seen[$2 " " $3]++ { print app[$2 " " $3] }' "$T/r-txt/R.txt" ${rtxt[$p]} |
    sort -s -k2,2 |
    awk -v pkg="$p" '
      BEGIN { print "package " pkg ";\n\npublic final class R {\n  private R() {}" }
      $2 != type { if (type != "") print "  }"; type = $2; print "  public static final class " type " {" }
      $1 == "int[]" { v = $0; sub(/^[^{]*/, "", v); print "    public static final int[] " $3 " = " v ";"; next }
      { print "    public static final int " $3 " = " $4 ";" }
      END { if (type != "") print "  }"; print "}" }' > "$GEN/${p//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$APP_PKG
PROPS
echo "aar-prepare: linked $(( ${#res_args[@]} / 2 )) AAR res dirs; R for $APP_PKG + ${#rtxt[@]} library packages"
