#!/usr/bin/env bash
# Maven puts no AAR on a class path: this fetches the Android libraries in aars.txt (their whole
# closure, one group:artifact:version a line), unpacks their classes, links their resources and
# the app's with aapt, and writes target/aars/aars.properties, which pom.xml reads.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target/aars
rm -rf "$t" && mkdir -p "$t/r" "$t/config/com/android/tools" "$t/assets"
x='<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
deps=$(sed -E "s#([^:]+):([^:]+):(.+)#<dependency><groupId>\1</groupId><artifactId>\2</artifactId><version>\3</version><type>aar</type>$x</dependency>#" aars.txt)
# aapt links against this Android 14 jar: Debian's API 29 framework-res.apk lacks android:lStar.
cat > "$t/pom.xml" <<POM
<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>aars</artifactId><version>1</version>
<dependencies>$deps<dependency><groupId>org.robolectric</groupId><artifactId>android-all</artifactId>
<version>14-robolectric-10818077</version>$x</dependency></dependencies></project>
POM
mvn -q -B -f "$t/pom.xml" dependency:copy-dependencies -DoutputDirectory="$t"
jars=() res=() pkgs=()
for aar in "$t"/*.aar; do
  d=${aar%.aar}
  unzip -q -o "$aar" -d "$d"
  jars+=("$d/classes.jar")
  [ -d "$d/libs" ] && jars+=("$d"/libs/*.jar)
  if [ -s "$d/R.txt" ]; then
    # aapt v1 reads ids only in the <item type="id"> form.
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name=("[^"]*") ?/>#<item type="id" name=\1/>#g' {} +
      res+=(-S "$d/res")
    fi
    pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# The app's own R.java is committed: R is written for the libraries' packages alone.
extra=$(IFS=:; echo "${pkgs[*]:1}")
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$t"/android-all-*.jar -A "$t/assets" -F "$t/app.ap_" -m -J "$t/r" \
  --custom-package "${pkgs[0]}" --extra-packages "$extra"
cat > "$t/config/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_merged_assets=$t/assets
P
{ echo "aars.cp=$(IFS=:; echo "${jars[*]}")"; echo "aars.list=$(IFS=,; echo "${jars[*]},$t/config")"; } > "$t/aars.properties"
