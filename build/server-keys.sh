#!/bin/bash
# Runs in Maven's generate-test-resources phase (pom.xml, exec-maven-plugin) before the stand-in server
# (stubs/server) starts. Under target/server it makes, from every host the code names (src/main/java, stubs/sdk):
#   hosts         - a hosts file mapping each host, and this machine's name, to 127.0.0.1 (the test JVM's
#                   -Djdk.net.hosts.file)
#   server.p12    - a self-signed key whose SAN lists every host (the server's https key)
#   truststore.p12 - that certificate as the only trusted one (the test JVM's -Djavax.net.ssl.trustStore)
# The key is made again only when the host list changes. It also clears the server's ready/failed marks.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
d="$base/target/server"
pass="${1:-changeit}"
mkdir -p "$d"
rm -f "$d/ready" "$d/failed"

srcs=("$base/src/main/java")
[ -d "$base/stubs/sdk" ] && srcs+=("$base/stubs/sdk")
{ echo localhost; grep -rhoE 'https?://[a-zA-Z0-9.-]+' "${srcs[@]}" | sed -E 's#^https?://##; s#\.$##'; } \
  | grep -E '^[a-zA-Z0-9-]+(\.[a-zA-Z0-9-]+)*$' | tr 'A-Z' 'a-z' | sort -u > "$d/hosts.list.new"

{ sed 's/^/127.0.0.1 /' "$d/hosts.list.new"; echo "127.0.0.1 $(hostname)"; } > "$d/hosts"
if [ -f "$d/server.p12" ] && [ -f "$d/truststore.p12" ] && cmp -s "$d/hosts.list.new" "$d/hosts.list"; then
  rm "$d/hosts.list.new"
  exit 0
fi
mv "$d/hosts.list.new" "$d/hosts.list"
san="$(sed 's/^/dns:/' "$d/hosts.list" | paste -sd, -),ip:127.0.0.1"
rm -f "$d/server.p12" "$d/truststore.p12" "$d/server.crt"
kt() { keytool -noprompt "$@" > "$d/keytool.log" 2>&1 || { cat "$d/keytool.log" >&2; exit 1; }; }
kt -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.reader.example, O=stubs server" -ext "SAN=$san" \
  -keystore "$d/server.p12" -storetype PKCS12 -storepass "$pass" -keypass "$pass"
kt -exportcert -alias server -keystore "$d/server.p12" -storepass "$pass" -rfc -file "$d/server.crt"
kt -importcert -alias server -file "$d/server.crt" -keystore "$d/truststore.p12" -storetype PKCS12 -storepass "$pass"
echo "server-keys: key and hosts file for $(wc -l < "$d/hosts.list") hosts in $d"
