#!/bin/bash
# Android build step, run by exec-maven-plugin in generate-sources. Args: <build dir> <framework jar/apk>
#  1. unpacks each AAR copied by maven-dependency-plugin into <build dir>/aar, and unzips its
#     classes.jar (and libs/*.jar) into <build dir>/classes, which is on every class path;
#  2. rewrites the AARs' aapt2-only resource syntax for aapt v1 (tools/aapt1-compat.pl);
#  3. links src/main/res + the AARs' res/ with aapt v1 into <build dir>/resources.ap_ and writes
#     R.java for the app's code package and for every AAR package into <build dir>/generated-sources/r;
#  4. writes com/android/tools/test_config.properties, read by Robolectric from the test class path.
set -euo pipefail
T=$1 FW=$2
cd "$(dirname "$0")/.."
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  # flexible-adapter 5.1.0 ships Java 21 class files (major 65) whose code uses nothing past Java 11:
  # set the major version (bytes 6-7) of its classes to 61 so that JDK 17 compiles against and loads them
  case $(basename "$aar") in flexible-adapter-*)
    for c in $(unzip -Z1 "$d/classes.jar" | grep '\.class$'); do
      printf '\x00\x3d' | dd of="$T/classes/$c" bs=1 seek=6 count=2 conv=notrunc status=none
    done ;;
  esac
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
rm -f "$T/classes/module-info.class"
perl tools/aapt1-compat.pl "$T"/aar/*/res
# API 29 framework only: drop AAR resources for API 30+, make android:lStar (API 31) a local attr
find "$T"/aar/*/res -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
perl -pi -e 's{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g' "$T"/aar/*/res/values/values.xml
# the manifest's package is the app's id; the app's R is in its code's package (--custom-package)
own=com.android.module.app
# the app's resources also under each package that the code imports R from; androidx.recyclerview's R is the project's own
for p in $(grep -rhoE '^import [a-zA-Z0-9_.]+\.R;?\s*$' src/main/java stubs | sed -E 's/import (.*)\.R;?\s*$/\1/' | sort -u); do
  case " $own ${pkgs[*]} " in *" $p "*) ;; *) pkgs+=("$p") ;; esac
done
# and the package of each file that names R.* unqualified without importing an R (same-package R)
for f in $(grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' src/main/java stubs); do
  if ! grep -qE '^import [a-zA-Z0-9_.]+\.R;' "$f"; then
    p=$(sed -n 's/^package \([a-zA-Z0-9_.]*\).*/\1/p' "$f" | head -1)
    case " $own ${pkgs[*]} " in *" $p "*) ;; *) pkgs+=("$p") ;; esac
  fi
done
pkgs=($(printf '%s\n' "${pkgs[@]}" | grep -vx 'androidx.recyclerview'))
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
# the manifest names the plug-ins' broadcast actions as @AUTO_PACKAGE@.<test>: the package that
# BenchmarkNewService names (autoPackage) takes its place in the manifest that aapt and Robolectric read
auto=$(sed -n 's/.*const val autoPackage = "\([^"]*\)".*/\1/p' src/*/java/com/android/module/app/service/BenchmarkNewService.kt | head -1)
sed "s/@AUTO_PACKAGE@/$auto/g" src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$T/AndroidManifest.xml" -S src/main/res "${res[@]}" \
  "${assets[@]}" -I "$FW" -J "$T/generated-sources/r" --custom-package "$own" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$T/AndroidManifest.xml
PROPS
