#!/usr/bin/env bash
# Builds the program and runs its tests under a virtual display (installed when missing), with the
# stand-in of stubs/ up in place of the marketplace's servers.
set -e
cd "$(dirname "$0")"
command -v xvfb-run >/dev/null || { apt-get update && apt-get install -y xvfb xauth; }
bash stubs/standin.sh
xvfb-run -a mvn -B test
