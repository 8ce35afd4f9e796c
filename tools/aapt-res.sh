#!/usr/bin/env bash
# Unpacks the AARs, stages and patches resources for Debian's aapt, runs aapt once for every R package
# the code imports, and writes an R class per library package with the same ids.
# The settings in res that point at this machine take the free ports of the stand-in server: @stub.port@ (http)
# and @keycloak.port@ (https).
# Usage: tools/aapt-res.sh <basedir> <build dir> <port> <https port>
set -euo pipefail
base=$1; out=$2; port=$3; keycloak_port=$4
fw=/usr/share/android-framework-res/framework-res.apk
own=com.jalrilio.openbleam.features.auth:com.jalrilio.openbleam.features.core:com.jalrilio.openbleam.features.offline:com.jalrilio.openbleam.features.messaging:com.jalrilio.openbleam.services.common:com.jalrilio.openbleam.services.application:com.jalrilio.openbleam.services.store:com.jalrilio.openbleam.services.offline:com.jalrilio.openbleam.services.location:com.jalrilio.openbleam.services.configuration:com.jalrilio.showcase
gen=$out/generated-sources/aapt; stage=$out/android
rm -rf "$gen" "$stage"; mkdir -p "$gen" "$stage/res" "$out/aar"

# aapt was written before aapt2: patch what it can't read, in staged copies only
patch_res() {
  local res=$1
  [ -d "$res/navigation" ] && { mkdir -p "$res/xml"; mv "$res"/navigation/* "$res/xml/"; rmdir "$res/navigation"; }
  find "$res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
    s{<attr format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g;
    s{\@navigation/}{\@xml/}g;'
  find "$res" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{\@id/}{\@+id/}g'
}

resdirs=()
for aar in $(tr ':' ' ' < "$out/aar-order.txt"); do
  name=$(basename "$aar" .aar); dir=$out/aar/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; (cd "$dir" && jar xf "$aar"); [ -d "$dir/res" ] && patch_res "$dir/res"; fi
  [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
done
[ -d "$base/src/main/res" ] && cp -r "$base/src/main/res/." "$stage/res/" && patch_res "$stage/res"
{ grep -rlE '@(stub|keycloak).port@' "$stage/res" || true; } | xargs -r sed -i "s/@stub.port@/$port/g; s/@keycloak.port@/$keycloak_port/g"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" -J "$gen" \
  --extra-packages "$own" --output-text-symbols "$stage" -F "$stage/resources.ap_" "${assets[@]}" \
  -S "$stage/res" "${resdirs[@]}"

# test-only AARs (androidx.test): their classes go to the test class path
mkdir -p "$out/test-classes"
for aar in $( [ -f "$out/aar-test-order.txt" ] && tr ':' ' ' < "$out/aar-test-order.txt"); do
  tmp=$(mktemp -d); (cd "$tmp" && jar xf "$aar" classes.jar && cd "$out/test-classes" && jar xf "$tmp/classes.jar"); rm -rf "$tmp"
done
rm -rf "$out/test-classes/META-INF"

# library R classes: each AAR's symbols with the app's ids; packages the tree keeps its own R for are skipped
python3 - "$out" "$base" <<'PY'
import os, re, sys, glob
out, base = sys.argv[1], sys.argv[2]
ids = {}
for line in open(f"{out}/android/R.txt"):
    p = line.split(None, 3)
    ids[(p[1], p[2])] = line.rstrip("\n")
done = set()
for man in sorted(glob.glob(f"{out}/aar/*/AndroidManifest.xml")):
    d = os.path.dirname(man)
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    rtxt = f"{d}/R.txt"
    if pkg in done or os.path.exists(f"{base}/src/main/java/{pkg.replace('.', '/')}/R.java"):
        continue
    if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    want = [tuple(l.split(None, 3)[1:3]) for l in open(rtxt) if l.strip()]
    byType = {}
    for k in want:
        if k in ids: byType.setdefault(k[0], []).append(ids[k])
    if not byType: continue
    done.add(pkg)
    path = f"{out}/generated-sources/aapt/{pkg.replace('.', '/')}"
    os.makedirs(path, exist_ok=True)
    with open(f"{path}/R.java", "w") as f:
        f.write(f"package {pkg};\n\npublic final class R {{\n")
        for t in sorted(byType):
            f.write(f"  public static final class {t} {{\n")
            for l in byType[t]:
                jt, _, name, val = l.split(None, 3)
                f.write(f"    public static {jt} {name} = {val};\n" if jt == "int[]" else f"    public static final int {name} = {val};\n")
            f.write("  }\n")
        f.write("}\n")
PY
