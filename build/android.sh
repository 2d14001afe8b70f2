#!/usr/bin/env bash
# Run by mvn (generate-sources): unpacks the AAR dependencies that Maven leaves off the class path,
# puts their classes into target/classes (test-only ones into target/test-classes), then links the
# app's and the libraries' resources with Debian's aapt into target/resources.ap_ and R sources.
set -euo pipefail
t=target; out=$t/aar
mkdir -p $out $t/classes $t/test-classes/com/android/tools $t/generated-sources/r

unpack() { # $1 list of AARs, $2 where their classes go, $3 list of AARs to skip
  for aar in $(tr ':' '\n' < "$1" | grep -vxFf "$3"); do
    d=$out/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      unzip -qo "$aar" -d "$d"
      if [ -d "$d/res" ]; then # aapt1 rejects three forms these libraries use
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
          -e 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
          -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
          -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
        find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
      fi
    fi
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack $t/aars-main.txt $t/classes /dev/null
unpack $t/aars-test.txt $t/test-classes <(tr ':' '\n' < $t/aars-main.txt)

# With several -S the first wins a clash: the app, then the libraries, largest R.txt first.
res=() packages=()
for d in $(for r in $out/*/R.txt; do [ -s "$r" ] && echo "$(wc -c < "$r") $(dirname "$r")"; done | sort -rn | cut -d' ' -f2); do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

# Robolectric finds the linked resources through this file on the test class path.
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=app.fenteria.streamingvideo
PROPS
