#!/usr/bin/env bash
# Starts the app under Robolectric against the backend stand-in; see README.md.
set -e
cd "$(dirname "$0")/.."
bash build/setup.sh
mvn -B -q -Pstart test
