#!/usr/bin/env bash
# Starts the stand-in of stubs/ unless it is up, then builds and starts the program against it.
set -e
cd "$(dirname "$0")"
bash stubs/standin.sh
mvn -q compile exec:exec
