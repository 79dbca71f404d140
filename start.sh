#!/usr/bin/env bash
# The start: the replacement backend as its own program and prosody on loopback, then the manifest's
# launcher (WelcomeActivity) under Robolectric, printing what each screen shows.
set -euo pipefail
cd "$(dirname "$0")"
PORT=${BACKEND_PORT:-18765}
mvn -q test-compile
java -cp target/classes stubs.backend.Backend "$PORT" & BACKEND=$!
trap 'kill $BACKEND' EXIT
mvn -q surefire:test -Dtest=StartTest -Dstart.external=true -Dbackend.port="$PORT" \
    -Dprosody.port="${PROSODY_PORT:-15222}" -DtrimStackTrace=false
