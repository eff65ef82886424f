#!/usr/bin/env python3
"""regen.py ROOT GRAPH OLDLIST OUTLIST LOG... : the new not-yet-compiled list, from a full compile's log (and the
logs of normal compiles with the list it gave, whose javac errors the full compile can't show).
out0 = full-compile-excludes + keep.txt (where listed) + files with errors (from the logs given);
closure: a file is out if it uses a key whose declarers are all out (keys only declared by
full-compile-excludes or in kotlin.* are served by libraries and ignored)."""
import sys, re, os, pickle
HERE = os.path.dirname(os.path.abspath(__file__))
sys.path.insert(0, HERE)
from antlist import listed
root, gpath, oldlist, outlist = sys.argv[1:5]
logs = sys.argv[5:]
g = pickle.load(open(gpath, 'rb'))
files = set(g['info'])
old = listed(oldlist, files)
perm = listed(os.path.join(root, 'build/full-compile-excludes.txt'), files)
keep = listed(os.path.join(HERE, 'keep.txt'), files) & old
IGN = re.compile(r'^(Redeclaration|Conflicting overloads|Conflicting declarations|Overload resolution ambiguity)')
err = set()
rx_k = re.compile(r'^(?:e: |\[ERROR\] )file://(\S+?\.(?:kt|java)):\d+:\d+ (.*)')
rx_j = re.compile(r'^\[ERROR\] (/\S+?\.java):\[\d+,\d+\] (.*)')
extra = set()
for lg in logs:
    if lg.endswith('.txt') and not lg.endswith('.log'):
        extra |= set(l.strip() for l in open(lg) if l.strip())
        continue
    for line in open(lg, errors='replace'):
        m = rx_k.match(line) or rx_j.match(line)
        if not m: continue
        p, msg = m.group(1), m.group(2)
        if IGN.match(msg): continue
        for base in ('/src/main/java/', '/stubs/'):
            i = p.find(base)
            if i >= 0:
                rel = p[i + 1:]
                if rel in files: err.add(rel)
                break
print('error files', len(err), 'extra', len(extra))
out = set(perm | keep | err | extra)
decl, uses = g['decl'], g['uses']
users = {}
for f, ks in uses.items():
    for k in ks:
        users.setdefault(k, []).append(f)
live = {}
for k, ds in decl.items():
    if k[0].startswith('kotlin') or all(d in perm for d in ds):
        continue
    live[k] = sum(1 for d in ds if d not in out)
queue = [k for k, c in live.items() if c == 0]
decl_of = {}
for k, ds in decl.items():
    for d in ds: decl_of.setdefault(d, []).append(k)
while queue:
    k = queue.pop()
    for f in users.get(k, []):
        if f in out: continue
        out.add(f)
        for k2 in decl_of.get(f, []):
            if k2 in live:
                live[k2] -= 1
                if live[k2] == 0: queue.append(k2)
print('out', len(out), 'old out', len(old), 'come off', len(old - out), 'newly out', len(out - old))
for f in sorted(out - old)[:60]: print('  newly out', f, 'ERR' if f in err else '')
open(outlist + '.regressions', 'w').write(''.join(f + '\n' for f in sorted(out - old)))
open(outlist + '.comeoff', 'w').write(''.join(f + '\n' for f in sorted(old - out)))
# compact
tree = {}
for f in files:
    d = os.path.dirname(f)
    while True:
        tree.setdefault(d, [0, 0])
        tree[d][0] += 1
        if f in out: tree[d][1] += 1
        if d in ('src/main/java', 'stubs', ''): break
        d = os.path.dirname(d)
lines = []
def rel(p):
    return p[len('src/main/java/'):] if p.startswith('src/main/java/') else p
done_dirs = set()
for f in sorted(out):
    d = os.path.dirname(f)
    best = None
    while d not in ('src/main/java', 'stubs', ''):
        t = tree[d]
        if t[0] == t[1]: best = d
        d = os.path.dirname(d)
    if best:
        if best not in done_dirs:
            done_dirs.add(best); lines.append(rel(best) + '/**')
    else:
        lines.append(rel(f))
lines = sorted(set(lines), key=lambda s: (s.startswith('stubs/'), s))
open(outlist, 'w').write(''.join(l + '\n' for l in lines))
print('list lines', len(lines))
