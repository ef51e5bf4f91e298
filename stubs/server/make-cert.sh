#!/bin/sh
# Makes the stand-in server's key pair (PKCS12, SAN for the app's four hosts) and the client
# trust store with its certificate, using the JDK keytool. Usage: make-cert.sh [outdir]
set -e
out=${1:-target/stub-server}
pw=changeit
mkdir -p "$out"
rm -f "$out/server.p12" "$out/server.cer" "$out/truststore.p12"
keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=www.colorbook.example \
  -ext SAN=dns:www.colorbook.example,dns:config.example,dns:www.privacy-site.example,dns:www.studio.example \
  -storetype PKCS12 -keystore "$out/server.p12" -storepass $pw -keypass $pw
keytool -exportcert -rfc -alias standin -keystore "$out/server.p12" -storepass $pw -file "$out/server.cer"
keytool -importcert -noprompt -alias standin -file "$out/server.cer" \
  -storetype PKCS12 -keystore "$out/truststore.p12" -storepass $pw
