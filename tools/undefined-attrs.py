#!/usr/bin/env python3
"""Some AARs name attrs in a declare-styleable that no res folder defines with a format (aapt2 accepts
that, aapt v1 does not). Writes one values file that defines each such attr with every plain format."""
import os, re, sys

out, dirs = sys.argv[1], sys.argv[2:]
defined, bare = set(), set()
for res in filter(None, dirs):
    for d in os.listdir(res):
        if not d.startswith("values"):
            continue
        for fn in os.listdir(os.path.join(res, d)):
            text = open(os.path.join(res, d, fn), encoding="utf-8").read()
            outside = re.sub(r"<declare-styleable[\s\S]*?</declare-styleable>", "", text)
            defined.update(re.findall(r'<attr\b[^>]*?name="(\w+)"', outside))
            for m in re.finditer(r"<attr\b([^>]*?)(/?)>", text):
                name = re.search(r'name="([\w:]+)"', m.group(1))
                if not name or ":" in name.group(1):
                    continue
                if "format=" in m.group(1) or not m.group(2):
                    defined.add(name.group(1))
                else:
                    bare.add(name.group(1))
os.makedirs(os.path.join(out, "values"), exist_ok=True)
with open(os.path.join(out, "values", "undefined_attrs.xml"), "w") as f:
    f.write("<resources>\n" + "".join(
        '  <attr name="%s" format="reference|string|color|dimension|boolean|integer|float|fraction"/>\n' % a
        for a in sorted(bare - defined)) + "</resources>\n")
