#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks each AAR named in a class path file ($1), puts its
# classes into a classes folder ($2) and, with "link" ($3), links the app's res/ with every AAR's
# res/ through Debian's aapt, writing R.java for each package and target/resources.ap_.
set -euo pipefail
list=$1 classes=$2
mkdir -p "$classes"
res=(-S src/main/res) packages=()
for aar in $(tr ':' '\n' < "$list"); do
  dir=target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ -d "$dir/res" ] || continue
  # aapt 10 reads no aapt2-style ids, formats on android: attributes or "@id/" references to new ids.
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/s# format="[^"]*"##' {} +
  find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
[ "${3:-}" = link ] || exit 0
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -J target/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
