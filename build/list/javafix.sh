#!/usr/bin/env bash
# javafix.sh LIST CLASSPATH-FILE OUT: the listed Java files that javac can compile against the built classes.
# LIST: the Java files to try (one path per line, from the project root); CLASSPATH-FILE: the compile class path
# (e.g. from `mvn -q dependency:build-classpath -Dmdep.outputFile=cp.txt`). Files with errors are dropped and the
# rest compiled again until none fail; OUT gets every dropped file (regen.py reads it as a list of files with errors).
set -u
list=$1; cpfile=$2; out=$3
work=$(mktemp -d); cp "$list" "$work/cur"; : > "$out"
while [ -s "$work/cur" ]; do
  rm -rf "$work/classes"; mkdir "$work/classes"
  javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 -d "$work/classes" -cp "target/classes:$(cat "$cpfile")" @"$work/cur" > "$work/log" 2>&1
  grep -oE '^[^ :]+\.java' "$work/log" | sort -u > "$work/err"
  [ -s "$work/err" ] || break
  cat "$work/err" >> "$out"
  grep -vxFf "$work/err" "$work/cur" > "$work/next"; mv "$work/next" "$work/cur"
done
echo "$(wc -l < "$out") files with errors; $(wc -l < "$work/cur") compile"
rm -rf "$work"
