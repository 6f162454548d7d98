#!/usr/bin/env python3
"""Developer tool: reads a Maven compile log and puts each staged source with errors on its part's
left-out list (tools/left-out/<part>.txt, parts as in ../shared/parts/parts.py), with its first error.
Run the compile again until it passes: what is left out then is what can't compile yet."""
import os, re, sys

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
sys.path.insert(0, os.path.join(top, "..", "shared", "parts"))
from parts import part_of

errors = {}
pat = re.compile(r"\[ERROR\] (?:file://)?(\S*?/target/staged/(main|test|stubs)/(\S+?\.(?:kt|java)))[:\[](.*)")
for line in open(sys.argv[1], errors="replace"):
    m = pat.search(line)
    if m:
        root = {"main": "src/main/java", "test": "src/test/java", "stubs": "stubs"}[m.group(2)]
        errors.setdefault(root + "/" + m.group(3), m.group(4).strip()[:150])
for path, why in sorted(errors.items()):
    if path.startswith("stubs/"):
        print("stub has errors, mend it:", path, why)
        continue
    rel = path.split("/java/", 1)[1]
    part = os.environ.get("LEFT_OUT_PART") or part_of(rel) or "misc"
    if path.startswith("src/test/"):
        part = "tests"
    with open(os.path.join(top, "tools", "left-out", part + ".txt"), "a") as f:
        f.write("%s  # %s\n" % (path, why.replace("#", "")))
print(len(errors), "files left out")
