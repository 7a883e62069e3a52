#!/bin/sh
# Starts the SOAP stand-in and the app under Robolectric, logs in with the key pair given, and prints
# each screen that opens (PNGs in target/screens). usage: tools/start.sh KEY1 KEY2 [PHONE]
cd "$(dirname "$0")/.."
exec mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dwca.key1="${1:-}" -Dwca.key2="${2:-}" -Dwca.phone="${3:-}"
