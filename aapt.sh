#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) in target/: unpacks each AAR that copy-dependencies put in aar/ and
# aar-test/, puts its classes.jar into classes/ or test-classes/, then has Debian's aapt make R for the app and
# every AAR package and package the resources into app.ap_ for Robolectric.
set -e
mkdir -p classes test-classes generated-sources/r tmp
res=; pkgs=
for a in aar/*.aar aar-test/*.aar; do
  d=${a%.aar}; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$a")")
  out=classes; case $a in aar-test/*) out=test-classes;; esac
  [ -f "$d/classes.jar" ] && (cd "$out" && jar xf "../$d/classes.jar")
  case $a in aar/*)
    [ -d "$d/res" ] && res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")";;
  esac
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "${pkgs#:}" -F app.ap_
