#!/usr/bin/env bash
# Builds the program and runs its tests under a virtual display (installed when missing).
set -e
cd "$(dirname "$0")"
command -v xvfb-run >/dev/null || { apt-get update && apt-get install -y xvfb; }
xvfb-run -a mvn -B test
