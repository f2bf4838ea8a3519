# Called from pom.xml (antrun): unzips the AARs, puts their classes on the class path, and runs Debian's aapt
# over src/main/res and the AARs' res/ to write R.java (all R packages the code imports) and target/resources.ap_. Glide 3.7.0's support-library Fragment references are pointed at androidx by jetify.py.
set -e
t=target; mkdir -p $t/generated-sources/r $t/classes/com/android/tools
res=(); pk=(com.pelraria.business com.pelraria.lib com.fenvenex.mediation com.pelraria.walkmonkey com.kwad.sdk com.qq.e)
for a in $t/aar/*.aar; do d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d; [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  [ -d $d/res ] && res+=(-S $d/res); p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && pk+=($p); done
for j in $t/jetify/*.jar; do python3 jetify.py $j $t/classes; done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.maishu.msdxg
P
