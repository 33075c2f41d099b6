#!/usr/bin/env bash
# Starts the stubs/ server and runs the app under Robolectric from its launcher activity, pointed
# at that server, printing each screen it reaches.
#   bash start.sh                       splash, then the login screen (location masters fetched)
#   bash start.sh CENTER LEARNER        ... and activates that learner, opening the dashboard
set -euo pipefail
cd "$(dirname "$0")"
PORT=${PORT:-8089}
python3 stubs/server.py "$PORT" &
SERVER=$!
trap 'kill $SERVER' EXIT
extra=()
if [ $# -ge 2 ]; then extra=("-Dalc.centerCode=$1" "-Dalc.learnerCode=$2"); fi
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dalc.server="http://127.0.0.1:$PORT" "${extra[@]}"
