#!/usr/bin/env bash
# Does what the Android Gradle plugin would, for a build with no Android SDK: unpacks the AARs that Maven
# copied to target/aars, links the app's and the libraries' resources with Debian's aapt into
# target/resources.ap_ (which Robolectric loads), compiles the libraries' R classes, and puts all of it
# into target/classes. R and BuildConfig of com.sollara are committed sources and are not generated here.
# Usage (from the pom, in generate-sources): bash build/link-resources.sh <android-all jar>
set -euo pipefail
android_jar=$1
target=target
aars=$target/aars-unpacked
gen=$target/generated-sources/aapt
classes=$target/classes

# The library packages whose R classes the libraries' bytecode uses.
packages=com.mikepenz.aboutlibraries:com.mikepenz.fastadapter:com.facebook.react:com.facebook.drawee
packages+=:com.google.android.material:androidx.activity:androidx.appcompat:androidx.appcompat.resources
packages+=:androidx.autofill:androidx.cardview:androidx.constraintlayout.widget:androidx.coordinatorlayout
packages+=:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel
packages+=:androidx.navigation.common:androidx.recyclerview:androidx.savedstate:androidx.startup
packages+=:androidx.swiperefreshlayout:androidx.transition:androidx.viewpager2

rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$classes"
res_dirs=()
for aar in "$target"/aars/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  rm -rf "$dir/jni" "$dir/prefab" "$dir/res/navigation"
  unzip -q -o "$dir/classes.jar" -d "$classes"
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 does not take some forms that newer linkers accept; these are rewritten into ones it does.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res_dirs+=(-S "$dir/res")
  fi
done

aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -I "$android_jar" -S src/main/res "${res_dirs[@]}" \
  -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"

# aapt's R of the manifest's package is not used: the app's own R is src/main/java/com/sollara/R.java.
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
rm -r "${gen:?}/${app_package//.//}"
find "$gen" -name R.java -print0 | xargs -0 javac -nowarn -encoding UTF-8 -d "$classes"
