#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (classes onto the class path, res/ and the
# manifest beside them), then links src/main/res with every AAR's res/ using Debian's aapt (v1):
# writes the R classes of the app's two packages and of each library package, the resource
# package that Robolectric loads, and the test_config.properties that points Robolectric at them;
# makes the server stand-in's certificate and trust store once.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
for f in "$t"/aars/*.aar "$t"/test-aars/*.aar; do  # the tests' AARs too: Robolectric needs androidx.test
  [ -e "$f" ] || continue
  d=${f%.aar}
  [ "$f" -nt "$d" ] || continue
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$t/classes"; done
done
res=(-S src/main/res)
pkgs=com.draletro.number.paint.free
for d in "$t"/aars/*/; do
  d=${d%/}
  [ -d "$d/res" ] || continue
  # aapt v1 knows neither <id name=""/> in values nor "@id/" declaring an id in a layout.
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S "$d/res")
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -A src/main/assets -I "$fw" -J "$t/generated-sources/r" --extra-packages "$pkgs" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.paint.by.number.daily.color.free.pixel
PROPS
[ -e "$t/stub-server/truststore.p12" ] || sh stubs/server/make-cert.sh "$t/stub-server" >/dev/null 2>&1
