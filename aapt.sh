#!/bin/sh
set -e
mkdir -p target/r target/classes
aapt package -f -m -J target/r -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_
javac -d target/classes target/r/*/*/R.java
for aar in target/dependency/*.aar; do
  (cd target && jar xf "../$aar" classes.jar && cd classes && jar xf ../classes.jar)
done
