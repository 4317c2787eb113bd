#!/usr/bin/env bash
# Starts the app under Robolectric against the storage stand-in serving DATA_DIR
# (default: stubs/storage): prints the screen's texts, top to bottom, and saves
# target/screenshot.png. Usage: bash start.sh [DATA_DIR]
set -euo pipefail
cd "$(dirname "$0")"
bash stubs/storage.sh "${1:-stubs/storage}" 8765 & trap 'kill $!' EXIT
mvn -q -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dmicrocredit.baseUrl=http://127.0.0.1:8765/
