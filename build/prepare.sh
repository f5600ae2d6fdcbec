#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. puts the classes of the AndroidX/AAR libraries that the dependency plugin copied into
#     target/classes (main) and target/test-classes (test);
#  2. compiles the libraries' resources with Debian's aapt into target/resources.ap_ and writes
#     their R classes, and the file that tells Robolectric where the manifest and resources are;
#  3. makes the stub backend's self-signed certificate and the trust store that the JVM is given.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
libs=$target/android-libs
exploded=$libs/exploded
framework=/usr/share/android-framework-res/framework-res.apk
# Their R classes stand in the first commit, with the ids that the code keeps.
own_r_packages=" androidx.viewpager coil.base com.google.jetstream "

mkdir -p "$target/classes" "$target/test-classes" "$exploded"

extract_classes() { # jar, destination
  unzip -o -qq "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class' \
    2>/dev/null || true
}

packages=()
res_dirs=()
for scope in main test; do
  dest=$target/classes
  [ "$scope" = test ] && dest=$target/test-classes
  for lib in "$libs/$scope"/*; do
    name=$(basename "$lib")
    case "$lib" in
      *.jar) extract_classes "$lib" "$dest" ;;
      *.aar)
        dir=$exploded/${name%.aar}
        if [ ! -d "$dir" ]; then
          mkdir -p "$dir"
          unzip -o -q "$lib" -d "$dir"
          # Debian's aapt (Android 10) reads neither <id name=".."/> nor android:lStar (API 31).
          if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
              -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
              -e 's# android:lStar="[^"]*"##g' \
              -e '/<attr name="android:lStar"\/>/d'
          fi
        fi
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
          [ -f "$jar" ] && extract_classes "$jar" "$dest"
        done
        if [ -s "$dir/R.txt" ]; then
          package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
          case "$own_r_packages" in *" $package "*) ;; *) packages+=("$package") ;; esac
        fi
        [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
        ;;
    esac
  done
done

gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_dirs[@]}" \
  -J "$gen" -F "$target/resources.ap_"
# Every library gets the R of the merged resources, as --extra-packages would give (Debian's aapt
# writes every R to the same file, without package folders).
for package in $(printf '%s\n' "${packages[@]}" | sort -u); do
  mkdir -p "$gen/${package//.//}"
  sed "s/^package ge\.vtv\.tv;/package $package;/" "$gen/R.java" > "$gen/${package//.//}/R.java"
done
rm "$gen/R.java"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.google.jetstream
EOF

stub=$target/stub
if [ ! -f "$stub/truststore.p12" ]; then
  mkdir -p "$stub"
  san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' \
    "$base/stubs/backend/hosts")
  keytool -genkeypair -keystore "$stub/keystore.p12" -storetype PKCS12 -storepass changeit \
    -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-backend \
    -ext "SAN=$san,ip:127.0.0.1" >/dev/null 2>&1
  keytool -exportcert -keystore "$stub/keystore.p12" -storepass changeit -alias stub \
    -file "$stub/stub.crt" >/dev/null 2>&1
  keytool -importcert -noprompt -keystore "$stub/truststore.p12" -storetype PKCS12 \
    -storepass changeit -alias stub -file "$stub/stub.crt" >/dev/null 2>&1
fi
