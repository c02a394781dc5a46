#!/bin/bash
# Starts the app without a device: the backend stand-in, then the launcher activity under
# Robolectric; prints the UI tree and writes target/screenshots/start.png.
set -e; cd "$(dirname "$0")/.."
mvn -q -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
grep -hE "^( *\||Node|screenshot:)" target/surefire-reports/com.aldavio.velrilix.AppLauncher-output.txt 2>/dev/null || true
