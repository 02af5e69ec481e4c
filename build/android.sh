# Generate-sources step of the Maven build (run from the project root by exec-maven-plugin).
# 1. Stages every source file of src/main/java and stubs/java, less the pom's left.out list,
#    into target/src, which kotlinc and javac compile; protoc adds the classes of src/main/proto.
# 2. Unpacks the AAR dependencies: classes.jar onto the class path, res/ into aapt's input.
# 3. aapt writes R for the app and each package that imports R, and the resource package;
#    test_config.properties tells Robolectric where the manifest and resources are.
set -e
t=target; mkdir -p $t/classes $t/test-classes/com/android/tools $t/aar $t/generated-sources/r
rm -rf $t/src; mkdir -p $t/src
sed -n '/<left.out>/,/<\/left.out>/p' pom.xml | grep -v 'left.out>' | tr -d ' ' | sed '/^$/d' | sort > $t/left-out.txt
for root in src/main/java stubs/java; do
  [ -d $root ] || continue
  (cd $root && find . -name '*.java' -o -name '*.kt') | sed 's|^\./||' | sort | comm -23 - $t/left-out.txt \
    | (cd $root && xargs -r cp --parents -t "$OLDPWD/$t/src")
done
# 1b. protoc (lite, from Maven Central via the pom) compiles src/main/proto/*.proto into
#     target/generated-sources/proto: one class a message in com.lorbedor.imsdk.proto.message.
#     src/main/proto/first_commit/ is only imported (those classes are hand-kept in src/main/java).
#     The generated classes are staged into target/src with the rest.
p=$t/generated-sources/proto; rm -rf $p; mkdir -p $p
if ls src/main/proto/*.proto >/dev/null 2>&1; then
  chmod +x $t/protoc/protoc.exe
  $t/protoc/protoc.exe -I src/main/proto --java_out=lite:$p src/main/proto/*.proto
  # Some first-commit messages name their builder class XBuilder instead of X.Builder.
  for f in src/main/java/com/lorbedor/imsdk/proto/message/*.java; do n=$(basename $f .java)
    if grep -q "class ${n}Builder\b" $f; then
      find $p -name '*.java' | xargs sed -i "s/message\.$n\.Builder\b/message.$n.${n}Builder/g"
    fi
  done
  (cd $p && find . -name '*.java') | while read f; do
    if [ -e src/main/java/$f ]; then echo "$f is both generated from src/main/proto and in src/main/java" >&2; exit 1; fi
  done
  (cd $p && find . -name '*.java' | xargs cp --parents -t ../../src)
fi
res=(); pk=()
for a in $t/aars-test/*.aar; do
  n=$(basename $a .aar); d=$t/aar/$n
  if [ ! -f $d/.done ]; then
    rm -rf $d; mkdir -p $d; (cd $d && jar xf ../../../$a)
    if [ -f $t/aars/$n.aar ]; then out=$t/classes; else out=$t/test-classes; fi
    [ -f $d/classes.jar ] && (cd $out && jar xf ../../$d/classes.jar)
    for j in $d/libs/*.jar; do [ -f $j ] && (cd $out && jar xf ../../$j); done
    [ -d $d/res ] && python3 build/fixres.py $d/res
    touch $d/.done
  fi
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    res+=(-S $d/res); pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
pk+=(com.lorbedor.base com.lorbedor.im.chat com.lorbedor.im.mine com.lorbedor.im.readpack com.lorbedor.imsdk
  com.lorbedor.imsdk.contact com.lorbedor.login com.lorbedor.mediapick com.lorbedor.call ystx.app.main app.im.client)
python3 build/rfix.py public $t/public-res
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res -S $t/public-res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pk[*]}")"
python3 build/rfix.py strip $t/generated-sources/r
(cd $t/generated-sources/r && find . -name R.java | xargs cp --parents -t ../../src)
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=ystx.pauqfbnyn.pqzvfdfoxt
P
