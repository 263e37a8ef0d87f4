#!/usr/bin/env bash
# Starts the stand-in servers (stubs/StandIn.java) in the background unless they are already up.
# Its TLS key is the kept stubs/standin.jks, so every checkout trusts whichever stand-in is up. Works from any folder.
set -u
cd "$(dirname "${BASH_SOURCE[0]}")/.." || exit 1

up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

if up 443; then
  echo "stand-in already up on 127.0.0.1:443"
  exit 0
fi

nohup java stubs/StandIn.java >/tmp/standin.log 2>&1 </dev/null &
pid=$!

for _ in $(seq 1 60); do
  if up 80 && up 443; then
    echo "stand-in up (pid $pid, log /tmp/standin.log)"
    exit 0
  fi
  if ! kill -0 "$pid" 2>/dev/null; then
    echo "stand-in exited; see /tmp/standin.log" >&2
    exit 1
  fi
  sleep 1
done
echo "stand-in did not come up within 60 s; see /tmp/standin.log" >&2
kill "$pid" 2>/dev/null
exit 1
