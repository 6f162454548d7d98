#!/usr/bin/env python3
"""Writes the R classes: one per AAR package, built from that AAR's R.txt with the ids aapt gave
(styleables re-sorted by attr id, as the Android build does), and one final R per project package with
every resource of the app. Names that the code uses and no res folder holds get ids of an absent package
(0x7e......), so that the build goes on and a lookup fails loudly; target/missing-resources.txt lists them."""
import os, re, sys

rtxt, out, top, aars = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
PROJECT = ["com.lyy.lantu", "com.ralsato.graft", "com.ralbenex.design", "com.ralsato.common_ui",
           "com.ralsato.newidphoto", "com.ralsato.cutout", "com.ralsato.knockout", "com.ralsato.album",
           "com.ralsato.account", "com.ralsato.beautify", "com.ralsato.collage", "com.ralsato.public_component",
           "com.ralbenex.editvideo", "com.ralsato.longpictures", "com.ralsato.photoerase",
           "com.ralsato.common_utils", "com.belroro.ads", "com.ralsato.common_base"]

def parse(path):
    """[(type, name, value)] in file order; value is an int or a list of ints."""
    rows = []
    for line in open(path):
        p = line.split(None, 3)
        if len(p) < 4:
            continue
        if p[0] == "int[]":
            rows.append((p[1], p[2], [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", p[3])]))
        else:
            # a styleable entry's value is its index in the array, written in decimal
            rows.append((p[1], p[2], int(p[3].strip(), 10 if p[1] == "styleable" else 16)))
    return rows

table = {}
styleables = {}
rows = parse(rtxt)
for t, n, v in rows:
    if t == "styleable" and isinstance(v, list):
        styleables[n] = v
    elif t != "styleable":
        table[(t, n)] = v
app_rows = rows

def write(pkg, rows, final):
    mod = "public static final " if final else "public static "
    by_type = {}
    for t, n, v in rows:
        by_type.setdefault(t, {})[n] = v
    lines = ["package %s;\n" % pkg, "public final class R {"]
    for t in sorted(by_type):
        lines.append("  public static final class %s {" % t)
        for n, v in sorted(by_type[t].items()):
            if isinstance(v, list):
                lines.append("    %sint[] %s = {%s};" % (mod, n, ",".join("0x%08x" % x for x in v)))
            else:
                lines.append("    %sint %s = 0x%08x;" % (mod, n, v))
        lines.append("  }")
    lines.append("}")
    d = os.path.join(out, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")

missing_syms = []
packages = {}
for aar in aars:
    r = os.path.join(aar, "R.txt")
    man = os.path.join(aar, "AndroidManifest.xml")
    if not (os.path.exists(r) and os.path.exists(man)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    rows, cur, attrs = [], None, []
    lib = parse(r)
    def flush():
        if cur:
            order = sorted(range(len(attrs)), key=lambda i: attrs[i][1])
            rows.append(("styleable", cur, [attrs[i][1] for i in order]))
            for pos, i in enumerate(order):
                rows.append(("styleable", cur + "_" + attrs[i][0], pos))
    for t, n, v in lib:
        if t == "styleable" and isinstance(v, list):
            flush()
            cur, attrs, orig = n, [], v
        elif t == "styleable":
            child = n[len(cur) + 1:]
            if child.startswith("android_"):
                val = orig[v] if v < len(orig) else 0
            else:
                val = table.get(("attr", child), 0)
                if not val:
                    missing_syms.append("%s attr %s" % (pkg, child))
            attrs.append((child, val))
        else:
            val = table.get((t, n))
            if val is None:
                missing_syms.append("%s %s %s" % (pkg, t, n))
                val = 0
            rows.append((t, n, val))
    flush()
    packages.setdefault(pkg, []).extend(rows)
for pkg, rows in packages.items():
    if pkg not in PROJECT:
        write(pkg, rows, False)

# names the project code uses through its own R classes
used = set()
pat = re.compile(r"(?<![\w.])(?:[a-z_][\w]*(?:\.[a-z_]\w*)*\.)?R\.(anim|animator|array|attr|bool|color|dimen|drawable|font|"
                 r"id|integer|layout|menu|mipmap|plurals|raw|string|style|styleable|xml)\.(\w+)")
for root in ("src/main/java", "stubs", "src/test/java"):
    for dp, _, files in os.walk(os.path.join(top, root)):
        for fn in files:
            if fn.endswith((".kt", ".java")):
                for m in pat.finditer(open(os.path.join(dp, fn), encoding="utf-8", errors="replace").read()):
                    if not m.group(0).startswith(("android.R.", "androidx.")):
                        used.add((m.group(1), m.group(2)))
have = {(t, n) for t, n, _ in app_rows}
fake, fakes = 0x7e000000, []
rows = list(app_rows)
for t, n in sorted(used - have):
    if t == "styleable":
        base = n.split("_", 1)[0]
        rows.append((t, n, [] if n == base else 0))
        fakes.append("styleable " + n)
    else:
        fake += 1
        rows.append((t, n, fake))
        fakes.append("%s %s" % (t, n))
for pkg in PROJECT:
    write(pkg, rows, True)
with open(os.path.join(top, "target", "missing-resources.txt"), "w") as f:
    f.write("\n".join(fakes) + "\n")
if missing_syms:
    with open(os.path.join(top, "target", "missing-library-symbols.txt"), "w") as f:
        f.write("\n".join(missing_syms) + "\n")
print("gen-r: %d library R packages, %d project R packages, %d names without a resource (target/missing-resources.txt)"
      % (len(packages), len(PROJECT), len(fakes)))
