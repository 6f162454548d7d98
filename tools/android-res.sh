#!/usr/bin/env bash
# Resources step: unpacks every AAR (classes into target/classes, res sanitised for Debian's aapt v1),
# packs the app's res, manifest and assets with aapt, and writes the R classes and Robolectric's test config.
# target/classes and target/test-classes start empty each build, so that no class of a source that is now
# left out stays behind; the AAR classes are kept in target/aar-classes and copied in.
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$top/target}
fw=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/classes" "$target/test-classes"
mkdir -p "$target/aars" "$target/aar-classes/META-INF/aar-stamps" "$target/aapt" "$target/generated-sources/aapt" \
         "$target/test-classes/com/android/tools"
res_args=()
IFS=: read -ra aars < "$target/aar-list.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$target/aars/$name
  stamp=$target/aar-classes/META-INF/aar-stamps/$name
  if [ ! -e "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ ! -e "$jar" ] || unzip -qo "$jar" -d "$target/aar-classes"
    done
    [ ! -d "$dir/res" ] || python3 "$top/tools/sanitize-res.py" "$dir/res" "$fw"
    touch "$stamp"
  fi
  [ ! -d "$dir/res" ] || res_args+=(-S "$dir/res")
done
cp -a "$target/aar-classes" "$target/classes"
mkdir -p "$target/test-classes/com/android/tools"
app_res=()
[ -d "$top/src/main/res" ] && app_res=(-S "$top/src/main/res")
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
python3 "$top/tools/undefined-attrs.py" "$target/aapt-extra" "${res_args[@]/#-S/}"
res_args+=(-S "$target/aapt-extra")
rm -rf "$target/aapt-src"; mkdir -p "$target/aapt-src"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" -I "$fw" \
  -J "$target/aapt-src" -F "$target/aapt/resources.ap_" --output-text-symbols "$target/aapt"
rm -rf "$target/generated-sources/aapt"; mkdir -p "$target/generated-sources/aapt"
python3 "$top/tools/gen-r.py" "$target/aapt/R.txt" "$target/generated-sources/aapt" "$top" "$target/aars"/*
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/aapt/resources.ap_
android_custom_package=com.lyy.lantu
PROPS
