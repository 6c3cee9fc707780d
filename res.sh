#!/usr/bin/env bash
# Steps 2-4 of the build (pom.xml, generate-sources): unpacks the AARs that Maven copied to
# target/aars/<scope>/, puts their classes on the class paths and makes R and the resource
# package with Debian's aapt. $1 is the framework-res.apk to link against.
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
for a in $t/aars/*/*.aar; do
  d=${a%.aar}
  rm -rf $d
  unzip -qo $a -d $d
done
# compile-scope classes go to the main class path; runtime and test ones (androidx.test:monitor,
# which Robolectric needs) to the tests' only
for d in $t/aars/*/*/; do
  case $d in $t/aars/compile/*) out=$t/classes ;; *) out=$t/test-classes ;; esac
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -qo $j -x 'META-INF/*' -d $out; fi
  done
done
res=
pkgs=
for d in $t/aars/compile/*/; do
  [ -d $d/res ] || continue
  # aapt v1 does not know the <id name=.../> shorthand
  sed -i 's/<id name=/<item type="id" name=/g' $d/res/values*/*.xml
  res="$res -S $d/res"
  pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
# the app's res goes first (the first -S wins); --extra-packages makes the AARs' R classes
aapt package -f -m --auto-add-overlay -I "$1" -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages ${pkgs#:} -J $t/generated-sources/r -F $t/resources.ap_
