#!/usr/bin/env bash
# Builds and starts the program.
set -e
cd "$(dirname "$0")"
mvn -q compile exec:exec
