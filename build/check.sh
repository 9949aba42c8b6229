#!/usr/bin/env bash
# Quick compile check for developers (no tests): makes R and compiles main, stubs and tests into a
# build directory of your own, so that several people can check one tree at once.
# Usage: build/check.sh DIR   (DIR e.g. /tmp/check-yourname). Prints javac's errors.
set -uo pipefail
out="${1:?build dir}"
cd "$(dirname "$0")/.."
mvn -q -o -DbuildDir="$out" -Dmaven.test.skip.exec=true test-compile 2>&1 | grep -E 'ERROR|error:' | grep -v '^\[ERROR\] *$' | head -${MAXLINES:-400}
