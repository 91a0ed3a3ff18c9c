#!/usr/bin/env bash
# Starts the program: the MQTT broker (mosquitto), then the app under Robolectric, its host here,
# against the REST server stand-in (stubs/). Prints what the screen shows; the screenshot is
# saved as target/start-screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
mosquitto -c stubs/mosquitto.conf &
broker=$!
trap 'kill $broker 2>/dev/null' EXIT
mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false \
  | grep -E '^(SCREEN|SCREENSHOT|SENT|  )' || true
