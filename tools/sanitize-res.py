#!/usr/bin/env python3
"""Rewrites one AAR's res folder, once, into what Debian's aapt v1 (framework API 29) accepts:
drops -vNN folders above 29, turns <id> into <item type="id">, inlines <macro>, writes fraction dimens
as items, strips formats from android: attrs in declare-styleable, drops android: attrs, style items and
XML attributes that framework-res does not make public, and declares every referenced id up front."""
import os, re, shutil, subprocess, sys

res, fw = sys.argv[1], sys.argv[2]
cache = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "target", "framework-public.txt")
if not os.path.exists(cache):
    out = subprocess.run(["aapt", "dump", "resources", fw], capture_output=True, text=True).stdout
    names = sorted(set(m.group(1) + "/" + m.group(2) for m in re.finditer(
        r"spec resource 0x01\w+ android:(\w+)/(\w+): flags=0x40000000", out)))
    os.makedirs(os.path.dirname(cache), exist_ok=True)
    with open(cache, "w") as f:
        f.write("\n".join(names))
public = set(open(cache).read().split())
attrs = {n.split("/", 1)[1] for n in public if n.startswith("attr/")}

for d in os.listdir(res):
    m = re.search(r"-v(\d+)$", d)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(os.path.join(res, d))

macros = {}
for d in os.listdir(res):
    if d.startswith("values"):
        for fn in os.listdir(os.path.join(res, d)):
            text = open(os.path.join(res, d, fn), encoding="utf-8").read()
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[m.group(1)] = m.group(2).strip()

def resolve(v, depth=0):
    m = re.fullmatch(r"@macro/(\w+)", v)
    return resolve(macros.get(m.group(1), "@null"), depth + 1) if m and depth < 10 else v

ids = set()
for d in sorted(os.listdir(res)):
    for fn in os.listdir(os.path.join(res, d)):
        path = os.path.join(res, d, fn)
        if not fn.endswith(".xml"):
            continue
        text = open(path, encoding="utf-8").read()
        orig = text
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', "", text)
        text = re.sub(r"@macro/\w+", lambda m: resolve(m.group(0)), text)
        text = re.sub(r"<id (name=\"[^\"]+\")\s*/>", r'<item type="id" \1/>', text)
        text = re.sub(r"<id (name=\"[^\"]+\")\s*>\s*</id>", r'<item type="id" \1/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>',
                      r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
        # android: attrs inside declare-styleable: no format, once, and public only
        def styleable(m):
            seen, out = set(), []
            for line in m.group(0).split("\n"):
                a = re.search(r'<attr\b[^>]*name="android:(\w+)"', line)
                if a:
                    if a.group(1) not in attrs or a.group(1) in seen:
                        continue
                    seen.add(a.group(1))
                    line = re.sub(r'\s+format="[^"]*"', "", line)
                out.append(line)
            return "\n".join(out)
        text = re.sub(r"<declare-styleable[\s\S]*?</declare-styleable>", styleable, text)
        # style items naming android attrs that API 29 lacks
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                      lambda m: m.group(0) if m.group(1) in attrs else "", text)
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>',
                      lambda m: m.group(0) if m.group(1) in attrs else "", text)
        # XML attributes android:X that API 29 lacks
        text = re.sub(r'\s+android:(\w+)="[^"]*"',
                      lambda m: m.group(0) if m.group(1) in attrs else "", text)
        ids.update(re.findall(r"@\+?id/(\w+)", text))
        if text != orig:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)
os.makedirs(os.path.join(res, "values"), exist_ok=True)
with open(os.path.join(res, "values", "aapt1_ids.xml"), "w") as f:
    f.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")
