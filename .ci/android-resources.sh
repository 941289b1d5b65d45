#!/usr/bin/env bash
# Unpacks the support libraries' AARs (classes into target/classes), then has Debian's aapt make
# R for the app and for each library, and the packaged resources that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=() packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  if [[ ! -d $dir ]]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    [[ -f $dir/classes.jar ]] && (cd "$target/classes" && jar xf "$dir/classes.jar")
  fi
  [[ -d $dir/res ]] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.sylerel.android.usb.otg
PROPS
