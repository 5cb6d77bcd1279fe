#!/bin/bash
# The start: builds the app, starts the stand-in server (stubs/standin_server.py) on this machine
# and hosts the app under Robolectric, pointed at it. "./start.sh" runs the chat screen: each line
# of standard input is sent as a message and the chat's new messages are printed. "./start.sh dj"
# runs the DJ name refresh and prints what it delivers. End of input ends either.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null >&2
PORT=${PORT:-8765}
python3 stubs/standin_server.py "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
until (echo > /dev/tcp/127.0.0.1/"$PORT") 2>/dev/null; do sleep 0.2; done
HOST=com.app.allroundradio.activities.ChatHost
[ "${1:-}" = dj ] && HOST=com.app.allroundradio.utils.DjHost
java -Dchat.server="http://127.0.0.1:$PORT" -Ddj.json.url="http://127.0.0.1:$PORT/app/json/dj_data.json" \
    -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" $HOST
