#!/usr/bin/env python3
# Flattens the tree as Gradle would. Usage: python3 tools/android-deps.py tools/roots.txt
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET
REPO = os.environ.get("MVN_REPO", os.path.expanduser("~/.m2/repository"))
NS = "{http://maven.apache.org/POM/4.0.0}"
EX = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
DROP, MODELS = set(), {}
def pom(g, a, v): return f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
def fetch(gavs):  # one mvn run downloads all missing poms
    gavs = [x for x in gavs if not os.path.exists(pom(*x))]
    if not gavs: return
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}"
                   f"</version><type>pom</type>{EX}</dependency>" for g, a, v in gavs)
    with tempfile.TemporaryDirectory() as d:
        open(f"{d}/pom.xml", "w").write(
            '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            f'<groupId>t</groupId><artifactId>t</artifactId><version>1</version><dependencies>{deps}'
            '</dependencies></project>')
        r = subprocess.run(["mvn", "-q", "-B", "-f", f"{d}/pom.xml", "dependency:resolve",
                            "-Dmaven.repo.local=" + REPO], capture_output=True, text=True)
        if r.returncode: sys.exit("\n".join(l for l in r.stdout.splitlines() if "ERROR] Failed" in l))
def clean(v):  # '[1.7.0]' -> '1.7.0'
    v = v.strip()
    return v[1:-1].split(",")[0].strip() if v[:1] in "[(" else v
def model(g, a, v):  # -> packaging, deps, managed, props, own constraints
    if (g, a, v) in MODELS: return MODELS[(g, a, v)]
    fetch({(g, a, v)})
    root = ET.parse(pom(g, a, v)).getroot()
    props, managed, own = {}, {}, {}
    def t(e, n):
        x = e.find(NS + n)
        if x is None or x.text is None: return None
        return re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), x.text.strip())
    par = root.find(NS + "parent")
    if par is not None:
        pm = model(*(par.find(NS + n).text.strip() for n in ("groupId", "artifactId", "version")))
        props.update(pm[3]); managed.update(pm[2])
    for p in (root.find(NS + "properties") or []): props[p.tag.replace(NS, "")] = (p.text or "").strip()
    props.update({"project.version": v, "project.groupId": g})
    for d in root.findall(f"{NS}dependencyManagement/{NS}dependencies/{NS}dependency"):
        dg, da, dv = t(d, "groupId"), t(d, "artifactId"), t(d, "version")
        if t(d, "scope") == "import": managed.update(model(dg, da, clean(dv))[2])
        elif dv: managed[(dg, da)] = own[(dg, da)] = clean(dv)
    deps = []
    for d in root.findall(f"{NS}dependencies/{NS}dependency"):
        dg, da, dv = t(d, "groupId"), t(d, "artifactId"), t(d, "version")
        deps.append((dg, da, clean(dv) if dv else managed.get((dg, da)), t(d, "scope") or "compile",
                     t(d, "optional") == "true"))
    MODELS[(g, a, v)] = (t(root, "packaging") or "jar", deps, managed, props, own)
    return MODELS[(g, a, v)]
def vkey(v):
    out = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit(): out.append((2, int(p), ""))
        else:
            r = {"alpha": -3, "beta": -2, "rc": -1}.get(re.sub(r"\d+", "", p.lower()), 0)
            out.append((0 if r < 0 else 1, r, p.lower()))
    while out and out[-1] == (2, 0, ""): out.pop()
    return out
def resolve(roots):
    chosen = {}
    while True:
        wanted, seen, queue = {}, set(), list(roots)
        while queue:
            fetch({(g, a, chosen.get((g, a), v)) for g, a, v in queue if v and (g, a) not in DROP})
            nxt = []
            for g, a, v in queue:
                if not v or (g, a) in DROP: continue
                if (g, a) not in wanted or vkey(v) > vkey(wanted[(g, a)]): wanted[(g, a)] = v
                sel = chosen.get((g, a), v)
                if (g, a, sel) in seen: continue
                seen.add((g, a, sel))
                nxt += [(dg, da, dv) for dg, da, dv, sc, opt in model(g, a, sel)[1]
                        if sc in ("compile", "runtime") and not opt]
            queue = nxt
        for g, a, sel in seen:
            for ga, cv in model(g, a, sel)[4].items():
                if ga in wanted and vkey(cv) > vkey(wanted[ga]): wanted[ga] = cv
        if wanted == chosen: return chosen
        chosen = wanted
roots = []
for line in open(sys.argv[1]):
    line = line.split("#")[0].strip()
    if line.startswith("!"): DROP.add(tuple(line[1:].split(":")[:2]))
    elif line: roots.append(tuple(line.split(":")[:3]))
for (g, a), v in sorted(resolve(roots).items()):
    pk = model(g, a, v)[0]
    if pk != "pom":  # BOMs/parents carry no classes
        typ = "<type>aar</type>" if pk == "aar" else ""
        print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}{EX}</dependency>")
