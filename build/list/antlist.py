import re
def pat2re(p):
    p = p.strip()
    if p.endswith('/'): p += '**'
    out = ''
    i = 0
    while i < len(p):
        if p.startswith('**/', i): out += '(?:.*/)?'; i += 3
        elif p.startswith('**', i): out += '.*'; i += 2
        elif p[i] == '*': out += '[^/]*'; i += 1
        elif p[i] == '?': out += '[^/]'; i += 1
        else: out += re.escape(p[i]); i += 1
    return out
def matcher(lines):
    pats = [l.strip() for l in lines if l.strip() and not l.startswith('#')]
    if not pats: return lambda s: False
    rx = re.compile('^(?:' + '|'.join(pat2re(p) for p in pats) + ')$')
    return lambda rel: bool(rx.match(rel))
def listed(listfile, files):
    """files: repo-relative paths (src/main/java/... or stubs/...). returns set of listed ones"""
    m = matcher(open(listfile).read().splitlines())
    res = set()
    for f in files:
        r = f[len('src/main/java/'):] if f.startswith('src/main/java/') else f
        if m(r): res.add(f)
    return res
