#!/usr/bin/env bash
# Makes the replacement server's TLS keystore (SAN: both hosts) and the truststore runs use, into $1/server.
set -euo pipefail
dir="$1/server"
[ -f "$dir/truststore.p12" ] && exit 0
mkdir -p "$dir"
keytool -genkeypair -noprompt -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=oapi.studio.example -ext SAN=dns:oapi.studio.example,dns:sdk.prinevo.example \
  -storetype PKCS12 -keystore "$dir/keystore.p12" -storepass changeit -keypass changeit
keytool -exportcert -rfc -noprompt -alias server -keystore "$dir/keystore.p12" -storepass changeit -file "$dir/server.cer"
keytool -importcert -noprompt -alias server -file "$dir/server.cer" \
  -storetype PKCS12 -keystore "$dir/truststore.p12" -storepass changeit
