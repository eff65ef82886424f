#!/usr/bin/env python3
"""Token graph of a source tree: declarations (pkg, name) per file and the keys each file uses.
graph(root) -> dict with files, decl (key -> [files]), uses (file -> set(keys)), pkg (file -> pkg)."""
import os, re, sys, pickle

IDENT = re.compile(r'[A-Za-z_][A-Za-z0-9_]*')
QUAL = re.compile(r'\b[a-z_][A-Za-z0-9_]*(?:\s*\.\s*[A-Za-z_][A-Za-z0-9_]*)+')
KDEFAULT = ['kotlin', 'kotlin.annotation', 'kotlin.collections', 'kotlin.comparisons', 'kotlin.io',
            'kotlin.ranges', 'kotlin.sequences', 'kotlin.text', 'kotlin.jvm', 'java.lang']


def strip(src, kotlin):
    """Remove comments and string literals; keep Kotlin string template code."""
    out = []
    i, n = 0, len(src)
    while i < n:
        c = src[i]
        if c == '/' and i + 1 < n and src[i + 1] == '/':
            j = src.find('\n', i)
            i = n if j < 0 else j
            continue
        if c == '/' and i + 1 < n and src[i + 1] == '*':
            depth, i = 1, i + 2
            while i < n and depth:
                if src.startswith('/*', i) and kotlin:
                    depth += 1; i += 2
                elif src.startswith('*/', i):
                    depth -= 1; i += 2
                else:
                    i += 1
            out.append(' ')
            continue
        if c == '"':
            raw = src.startswith('"""', i)
            i += 3 if raw else 1
            while i < n:
                d = src[i]
                if raw and src.startswith('"""', i):
                    i += 3
                    while i < n and src[i] == '"':
                        i += 1
                    break
                if not raw and d == '\\':
                    i += 2; continue
                if not raw and (d == '"' or d == '\n'):
                    i += 1; break
                if kotlin and d == '$' and i + 1 < n:
                    if src[i + 1] == '{':
                        depth, j = 1, i + 2
                        while j < n and depth:
                            if src[j] == '{': depth += 1
                            elif src[j] == '}': depth -= 1
                            j += 1
                        out.append(' ' + src[i + 2:j - 1] + ' ')
                        i = j; continue
                    m = IDENT.match(src, i + 1)
                    if m:
                        out.append(' ' + m.group(0) + ' ')
                        i = m.end(); continue
                i += 1
            out.append(' "" ')
            continue
        if c == "'":
            j = i + 1
            if j < n and src[j] == '\\':
                j += 2
            else:
                j += 1
            k = src.find("'", j, j + 8)
            if k >= 0:
                out.append(" ' ' ")
                i = k + 1
                continue
        out.append(c)
        i += 1
    return ''.join(out)


KDECL = re.compile(r'\b(class|interface|object|typealias|fun|val|var)\b')
JDECL = re.compile(r'\b(class|interface|enum|record)\s+([A-Za-z_][A-Za-z0-9_]*)')


def last_name(r):
    """name of a fun/val after its type parameters: receiver chain (with generics) then .name"""
    i, n, last = 0, min(len(r), 300), None
    while i < n:
        m = re.match(r'\s*([A-Za-z_][A-Za-z0-9_]*|`[^`]+`)', r[i:])
        if not m:
            return last
        last = m.group(1).strip('`')
        i += m.end()
        while i < n and r[i] in ' \t':
            i += 1
        if i < n and r[i] == '<':
            depth = 0
            while i < n:
                if r.startswith('->', i):
                    i += 2; continue
                if r[i] == '<': depth += 1
                elif r[i] == '>': depth -= 1
                i += 1
                if depth == 0: break
        while i < n and r[i] in ' \t?':
            i += 1
        if i < n and r[i] == '.':
            i += 1
            continue
        return last
    return last


def kotlin_decls(code):
    names, has_top = set(), False
    depth = 0
    pos = 0
    # walk tracking brace/paren depth; at depth 0 look for keywords
    for m in re.finditer(r'[{}()]|\b(?:class|interface|object|typealias|fun|val|var)\b', code):
        t = m.group(0)
        if t in '{(':
            depth += 1; continue
        if t in '})':
            depth = max(0, depth - 1); continue
        if depth:
            continue
        rest = code[m.end():m.end() + 400]
        head = code[max(0, m.start() - 80):m.start()]
        head = re.split(r'[\n;}]', head)[-1]
        if re.search(r'\bprivate\b', head):
            continue  # a private top-level declaration is seen only in its own file
        if t in ('class', 'interface', 'object', 'typealias'):
            mm = re.match(r'\s+([A-Za-z_][A-Za-z0-9_]*|`[^`]+`)', rest)
            if mm:
                names.add(mm.group(1).strip('`'))
        else:  # fun / val / var
            r = rest
            mm = re.match(r'\s*(<[^>]*(?:<[^>]*>[^>]*)*>)?\s*', r)
            r = r[mm.end():] if mm else r
            # receiver type then .name, or name
            if re.match(r'interface\b', r):
                continue
            name = last_name(r)
            if name:
                names.add(name)
                has_top = True
    return names, has_top


def java_decls(code):
    names = set()
    depth = 0
    for m in re.finditer(r'[{}]|\b(?:class|interface|enum|record)\s+[A-Za-z_][A-Za-z0-9_]*', code):
        t = m.group(0)
        if t == '{':
            depth += 1; continue
        if t == '}':
            depth = max(0, depth - 1); continue
        if depth == 0:
            names.add(t.split()[-1])
    return names


def parse(path, rel):
    kotlin = path.endswith('.kt')
    try:
        raw = open(path, encoding='utf-8', errors='replace').read()
    except OSError:
        return None
    code = strip(raw, kotlin)
    m = re.search(r'^\s*package\s+([\w.`]+)', code, re.M)
    pkg = m.group(1).replace('`', '') if m else ''
    imports, stars = [], []
    imported = set()
    for im in re.finditer(r'^\s*import\s+(static\s+)?([\w.`]+)(\s*\.\s*\*)?(?:\s+as\s+(\w+))?', code, re.M):
        p = im.group(2).replace('`', '')
        if im.group(3) or p.endswith('.*'):
            stars.append(p.rstrip('.*'))
        else:
            imports.append(p)
            imported.add(im.group(4) or p.split('.')[-1])
    body = re.sub(r'^\s*(package|import)\s+[^\n]*', ' ', code, flags=re.M)
    if kotlin:
        names, has_top = kotlin_decls(body)
        jm = re.search(r'@file\s*:\s*JvmName\s*\(\s*"([^"]+)"', raw)
        base = os.path.basename(path)[:-3]
        if jm:
            names.add(jm.group(1))
        elif has_top:
            names.add(base[:1].upper() + base[1:] + 'Kt')
    else:
        names = java_decls(body)
        names.add(os.path.basename(path)[:-5])
    tokens = set(IDENT.findall(body))
    # lower-case names the file declares itself at any depth (members, locals): a use of such a name is read
    # as the file's own, not as a same-package or default-import top-level declaration
    members = set(m.group(1) for m in re.finditer(
        r'\b(?:fun|val|var)\s+(?:<[^>{]*>\s*)?(?:[A-Za-z_][\w.<>?, ]*\.)?([a-z_][A-Za-z0-9_]*)\s*[(:=<\n{]', body)) if kotlin else set()
    quals = set(re.sub(r'\s+', '', q) for q in QUAL.findall(body))
    # classes the file nests inside its own declarations: a use of such a name is read as the file's own too
    members |= set(re.findall(r'\b(?:class|interface|object)\s+([A-Z][A-Za-z0-9_]*)', body))
    return dict(pkg=pkg, imports=imports, imported=imported, stars=stars, names=names, tokens=tokens, quals=quals, kotlin=kotlin,
                members=members - names)


def sources(root):
    res = []
    for base in ('src/main/java', 'stubs'):
        top = os.path.join(root, base)
        for d, dirs, fs in os.walk(top):
            for f in fs:
                if f.endswith('.kt') or f.endswith('.java'):
                    full = os.path.join(d, f)
                    res.append(os.path.relpath(full, root))
    return sorted(res)


def build(root):
    info = {}
    for rel in sources(root):
        p = parse(os.path.join(root, rel), rel)
        if p:
            info[rel] = p
    decl = {}
    for f, p in info.items():
        for nm in p['names']:
            decl.setdefault((p['pkg'], nm), []).append(f)
    pkgnames = {}
    for (pk, nm) in decl:
        pkgnames.setdefault(pk, set()).add(nm)
    uses = {}
    for f, p in info.items():
        u = set()
        def resolve(path):
            parts = path.split('.')
            for k in range(len(parts) - 1, 0, -1):
                key = ('.'.join(parts[:k]), parts[k])
                if key in decl:
                    return key
            return None
        for im in p['imports']:
            k = resolve(im)
            if k: u.add(k)
        pk_list = [p['pkg']] + list(p['stars']) + (KDEFAULT if p['kotlin'] else ['java.lang'])
        for st in p['stars']:
            k = resolve(st + '.X')  # import a.b.Outer.* -> Outer
            if k and k[1] != 'X': u.add(k)
            parts = st.split('.')
            if ('.'.join(parts[:-1]), parts[-1]) in decl:
                u.add(('.'.join(parts[:-1]), parts[-1]))
        toks = p['tokens'] - p['imported'] - p['members']
        own = pkgnames.get(p['pkg'], set())
        for t in (toks & own):
            u.add((p['pkg'], t))
        toks = toks - own
        for pk in pk_list[1:]:
            ns = pkgnames.get(pk)
            if not ns: continue
            for t in (toks & ns):
                u.add((pk, t))
        for q in p['quals']:
            k = resolve(q)
            if k: u.add(k)
        uses[f] = u
    return dict(info={f: dict(pkg=p['pkg']) for f, p in info.items()}, decl=decl, uses=uses)


if __name__ == '__main__':
    g = build(sys.argv[1])
    pickle.dump(g, open(sys.argv[2], 'wb'))
    print(len(g['info']), 'files', len(g['decl']), 'keys', sum(len(u) for u in g['uses'].values()), 'edges')
