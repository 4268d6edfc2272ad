#!/usr/bin/env bash
# Starts the stand-ins for Discord and the public-IP lookup on 127.0.0.1, then the stand-in server
# with the built plug-in in run/ (which git ignores), reading console lines from standard input.
# Usage, after the build: bash stubs/run.sh [SERVER_PORT] [DISCORD_PORT] [PUBLIC_IP_PORT]
set -eu
cd "$(dirname "$0")/.."
port=${1:-25565} discord=${2:-8443} publicip=${3:-8088}
cp="$PWD/stubs/target/nos-standins-1.0.jar:$PWD/stubs/target/lib/*"
trust="-Djavax.net.ssl.trustStore=$PWD/stubs/standin.jks"
java "$trust" -cp "$cp" standin.WebStandIns "$discord" "$publicip" &
web=$!
trap 'kill $web' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$publicip") 2>/dev/null; do sleep 0.2; done
mkdir -p run && cd run
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$publicip" "$trust" -cp "$cp" \
    standin.StandInServer ../target/nos-1.0.jar "$port"
