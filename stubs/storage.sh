#!/usr/bin/env bash
# Stand-in for the storage server that holds v1/data_android.json: serves the folder $1
# (default: stubs/storage beside this script) over HTTP on 127.0.0.1, port $2 (default 8765).
exec python3 -m http.server "${2:-8765}" --bind 127.0.0.1 --directory "${1:-$(dirname "$0")/storage}"
