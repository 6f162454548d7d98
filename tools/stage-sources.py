#!/usr/bin/env python3
"""Stages the sources that the build compiles: src/main/java, stubs/ and src/test/java, less the files
named in tools/left-out/*.txt, one list a part (paths from the project's top, or folders ending in /;
'#' starts the reason). kotlin-maven-plugin has no excludes, so both compilers read the staged copies."""
import os, shutil, sys

staged = sys.argv[1]
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
left = set()
lists = os.path.join(top, "tools", "left-out")
for name in sorted(os.listdir(lists)):
    for line in open(os.path.join(lists, name)):
        line = line.split("#", 1)[0].strip()
        if line:
            left.add(line)
dirs = tuple(p for p in left if p.endswith("/"))

def stage(src, dst):
    shutil.rmtree(dst, ignore_errors=True)
    src = os.path.join(top, src)
    for root, _, files in os.walk(src):
        for name in files:
            path = os.path.join(root, name)
            rel = os.path.relpath(path, top)
            if rel in left or rel.startswith(dirs) or not name.endswith((".kt", ".java")):
                continue
            out = os.path.join(dst, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            os.link(path, out)

stage("src/main/java", os.path.join(staged, "main"))
stage("stubs", os.path.join(staged, "stubs"))
stage("src/test/java", os.path.join(staged, "test"))
