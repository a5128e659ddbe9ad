#!/bin/bash
# Makes the TLS material of the stand-in server (stubs/server), not the platform's:
#   <assets-dir>/client.p12  the app's client key (PKCS12), stands in for assets/client.p12
#   <assets-dir>/server.bks  the app's trust store (BKS) holding the stand-in's certificate
#   <server-dir>/server.p12  the stand-in's own key and certificate for 127.0.0.1
#   <server-dir>/trust.p12   the stand-in's trust store holding the app's client certificate
# All four use one password, the one that the native stand-in (stubs/native/helper.c) returns.
# Usage: make-keystores.sh <assets-dir> <server-dir> <password> <bcprov-jar>
set -e
A="$1"; S="$2"; P="$3"; BC="$4"
[ -f "$A/client.p12" ] && [ -f "$A/server.bks" ] && [ -f "$S/server.p12" ] && [ -f "$S/trust.p12" ] && exit 0
mkdir -p "$A" "$S"
T=$(mktemp -d)
rm -f "$A/client.p12" "$A/server.bks" "$S/server.p12" "$S/trust.p12"
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=127.0.0.1, O=stand-in" \
	-ext san=ip:127.0.0.1,dns:localhost -storetype PKCS12 -keystore "$S/server.p12" -storepass "$P" -keypass "$P"
keytool -exportcert -alias server -keystore "$S/server.p12" -storepass "$P" -file "$T/server.crt"
keytool -importcert -noprompt -alias server -file "$T/server.crt" -storetype BKS \
	-providerclass org.bouncycastle.jce.provider.BouncyCastleProvider -providerpath "$BC" \
	-keystore "$A/server.bks" -storepass "$P"
keytool -genkeypair -alias client -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=dgmobile, O=stand-in" \
	-storetype PKCS12 -keystore "$A/client.p12" -storepass "$P" -keypass "$P"
keytool -exportcert -alias client -keystore "$A/client.p12" -storepass "$P" -file "$T/client.crt"
keytool -importcert -noprompt -alias client -file "$T/client.crt" -storetype PKCS12 \
	-keystore "$S/trust.p12" -storepass "$P"
rm -rf "$T"
