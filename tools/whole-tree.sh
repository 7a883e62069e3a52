#!/bin/sh
# Compiles the WHOLE tree (src/main/java and stubs/, the pom's exclusions ignored) against the
# current resources and lists every remaining error, file by file. Writes nothing under src/ or
# into target/classes, so several runs can go side by side. usage: tools/whole-tree.sh [path-filter]
set -eu
FILTER=${1:-}
cd "$(dirname "$0")/.."
if [ ! -f target/cp.txt ] || [ ! -d target/classes/com/solrodex/wcamobile/v3 ]; then
  mvn -q compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
fi
T=$(mktemp -d)
trap 'rm -rf "$T"' EXIT
set -- -S src/main/res
for r in target/aars-exploded/*/res; do set -- "$@" -S "$r"; done
mkdir -p "$T/r" "$T/classes"
aapt package -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "$@" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/r"
find src/main/java "$T/r" $(ls -d stubs/*/ 2>/dev/null | grep -v wca-server) -name '*.java' > "$T/sources"
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW \
  -cp "target/classes:$(cat target/cp.txt)" -d "$T/classes" @"$T/sources" > "$T/out" 2>&1 || true
awk '/^[^ ].*\.java:[0-9]+: error: /{ if (e) print e; e = $0; next }
     /^  symbol: /{ sub(/^  symbol: +/, ""); e = e " [" $0 "]"; next }
     /^  location: /{ sub(/^  location: +/, ""); e = e " in " $0; next }
     END { if (e) print e }' "$T/out" | grep -F -- "$FILTER" | sort -t: -k1,1 -k2,2n > "$T/errors" || true
awk -F: '{ n[$1]++ } END { for (f in n) print n[f] "\t" f }' "$T/errors" | sort -k2 > "$T/files"
echo "== $(wc -l < "$T/errors") errors in $(wc -l < "$T/files") files${FILTER:+ matching $FILTER}"
awk -F: '$1 != f { f = $1; print "\n" f } { sub(/^[^:]*:/, ""); print "  " $0 }' "$T/errors"
