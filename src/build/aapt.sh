#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, from the project's basedir; $1 = target dir.
# 1. unpacks each AAR that maven-dependency-plugin:build-classpath listed in $T/aars.txt,
# 2. puts its classes.jar (and libs/*.jar) into $T/classes, so javac, kotlinc and surefire see them,
# 3. patches its res/ for Debian's aapt v1 and links everything into R.java + $T/resources.ap_.
set -euo pipefail
T=${1:-target}
FRAMEWORK=${AAPT_FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$T/aar" "$T/aar-ids" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-ids/res/values" "$T/classes" "$T/generated-sources/r"
S=(-S src/main/res)   # leftmost -S wins in aapt v1: the app first
IFS=: read -r -a AARS < "$T/aars.txt" || true   # no newline at its end
for f in "${AARS[@]}"; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"
  done
  if [ -d "$d/res" ]; then
    # aapt v1 knows neither <id name=".."/> nor a format= on an android: attr inside declare-styleable
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    S+=(-S "$d/res")
  fi
done
# library layouts use @id/x before their @+id/x; aapt v1 wants the ids declared up front
{ echo '<resources>'
  cat "$T"/aar/*/R.txt | awk '$2 == "id" { print "  <item type=\"id\" name=\"" $3 "\"/>" }' | sort -u
  echo '</resources>'; } > "$T/aar-ids/res/values/ids.xml"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${S[@]}" -S "$T/aar-ids/res" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --output-text-symbols "$T" \
  -F "$T/resources.ap_"
# each library's code reads its own R class (e.g. androidx.appcompat.R$attr): write one per AAR
# with the symbols of its R.txt and the final ids from the app's $T/R.txt (what AGP does)
for d in "$T"/aar/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; $1 = $2 = $3 = ""; v[k] = substr($0, 4); next }
    ($2 " " $3) in v { f[$2] = f[$2] "    public static " $1 " " $3 " = " v[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in f) print "  public static final class " t " {\n" f[t] "  }"
          print "}" }' "$T/R.txt" "$d/R.txt" > "$T/generated-sources/r/${pkg//.//}/R.java"
done
