#!/bin/bash
# Runs in Maven's process-test-classes phase right after the stand-in server (stubs/server) was started in the
# background: waits until the server has written target/server/ready (it listens then), or fails with the
# server's reason (target/server/failed, e.g. another process holds port 443 or 80), or after 60 s.
set -euo pipefail
d="$(cd "$(dirname "$0")/.." && pwd)/target/server"
for _ in $(seq 1 600); do
  if [ -f "$d/failed" ]; then
    echo "server-wait: the stand-in server did not start: $(cat "$d/failed")" >&2
    exit 1
  fi
  if [ -f "$d/ready" ]; then
    echo "server-wait: stand-in server up (pid $(cat "$d/ready")), log in $d/server.log"
    exit 0
  fi
  sleep 0.1
done
echo "server-wait: the stand-in server wrote no ready file within 60 s; see $d/server.log" >&2
exit 1
