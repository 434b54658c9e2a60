#!/usr/bin/env bash
# Staging (until every file of the first commit builds): copies the source files named in the
# list ($2, one path a line from the project's root: src/main/java/..., stubs/..., src/test/java/...)
# into $1/staged/main and $1/staged/test, the source roots that kotlinc and javac compile.
set -euo pipefail
T=${1:-target}
LIST=${2:-src/build/sources.txt}
rm -rf "$T/staged"
mkdir -p "$T/staged/main" "$T/staged/test"
{ grep -v '^[[:space:]]*\(#\|$\)' "$LIST" || true; } | while read -r f; do
  case "$f" in
    src/main/java/*) rel=main/${f#src/main/java/} ;;
    stubs/*) rel=main/${f#stubs/} ;;
    src/test/java/*) rel=test/${f#src/test/java/} ;;
    *) echo "stage.sh: $f is outside the source roots" >&2; exit 1 ;;
  esac
  mkdir -p "$T/staged/$(dirname "$rel")"
  cp "$f" "$T/staged/$rel"
done
