#!/usr/bin/env python3
"""Resources step of the build (run by Maven in generate-sources, from the project root).

aapt2 compiles src/main/res and the res/ of every unpacked AAR (target/aars), links them against Debian's
framework-res.apk into target/aapt/resources.apk (read by Robolectric through test_config.properties), and
writes R classes into target/generated-sources/r: the full R for ru.pelraro.cloud, the same ids for every
other package the code imports R from, and for each AAR package the entries of its R.txt.
"""
import os, re, subprocess, sys, shutil

FW = '/usr/share/android-framework-res/framework-res.apk'
ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
AARS, OUT, RDIR = f'{T}/aars', f'{T}/aapt', f'{T}/generated-sources/r'
APP_PKG = 'ru.pelraro.cloud'
SRC = ['src/main/java', 'stubs']
# attributes of newer platforms than the framework-res.apk given to aapt2 (API 29), with their ids: dropped from AAR
# values, and put back into the styleables of R that name them (the runtime's platform, SDK 35, has them)
NEWER_ATTRS = {'lStar': 0x01010647}
FW_API = 29


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(f'failed: {" ".join(cmd[:3])} ...')


def aar_package(d):
    m = os.path.join(d, 'AndroidManifest.xml')
    if os.path.exists(m):
        found = re.search(r'package="([^"]+)"', open(m, encoding='utf-8').read())
        if found:
            return found.group(1)
    return None


def compile_aar(name, d):
    flat = f'{OUT}/flat/{name}.zip'
    if os.path.exists(flat):
        return flat
    res = f'{OUT}/res/{name}'
    shutil.rmtree(res, ignore_errors=True)
    # qualifiers of platforms newer than the framework (-v30 ...) name framework resources it lacks
    shutil.copytree(os.path.join(d, 'res'), res, ignore=lambda dirpath, names: [
        n for n in names if dirpath.endswith('/res') and any(int(v) > FW_API for v in re.findall(r'-v(\d+)', n))])
    # <macro> (newer than this aapt2) is an alias: put its value where it is used
    macros = {}
    for dirpath, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(os.path.join(dirpath, f), encoding='utf-8').read()))
    for dirpath, _, files in os.walk(res):
        for f in files:
            if f.endswith('.xml'):
                p = os.path.join(dirpath, f)
                s = open(p, encoding='utf-8').read()
                t = re.sub(r'\s*<macro name="\w+">[^<]*</macro>', '', s)
                t = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], t)
                for a in NEWER_ATTRS:
                    t = re.sub(rf'\s*<attr name="android:{a}"\s*/>', '', t)
                    t = re.sub(rf'\s*<item name="android:{a}">[^<]*</item>', '', t)
                    t = re.sub(rf'\s+android:{a}="[^"]*"', '', t)
                if t != s:
                    open(p, 'w', encoding='utf-8').write(t)
    run('aapt2', 'compile', '--dir', res, '-o', flat)
    return flat


def code_r_packages():
    """Packages whose R the code uses: imported ones, the own package of files using R unimported, and
    (as a third set) the packages that full paths name."""
    pkgs, names, fq = set(), set(), set()
    full = re.compile(r'(?<![\w.])((?:[a-z]\w*\.)*[a-z]\w*)\.R\.[a-z]\w*\.\w+')
    imp = re.compile(r'^import\s+([\w.]+)\.R(?:\s+as\s+\w+)?;?\s*$', re.M)
    use = re.compile(r'(?<![\w.])R\.(\w+)\.(\w+)')
    for src in SRC:
        for dirpath, _, files in os.walk(src):
            for f in files:
                if not f.endswith(('.kt', '.java')):
                    continue
                s = open(os.path.join(dirpath, f), encoding='utf-8', errors='replace').read()
                if 'R.' not in s:
                    continue
                found = imp.findall(s)
                pkgs.update(found)
                uses = use.findall(s)
                # Names reached through an alias (ThemeR.attr.x) or a full path (a.b.R.drawable.x) count too.
                names.update(re.findall(r'R\.(\w+)\.(\w+)', s))
                fq.update(full.findall(s))
                if uses and not found:
                    m = re.search(r'^package\s+([\w.]+)', s, re.M)
                    if m:
                        pkgs.add(m.group(1))
    return pkgs, names, fq


def parse_r(path):
    """{(type, name): declaration} of an aapt2 R.java, in order."""
    src = re.sub(r'/\*.*?\*/', '', open(path, encoding='utf-8').read(), flags=re.S)
    entries = {}
    parts = re.split(r'public static final class (\w+) \{', src)
    for typ, body in zip(parts[1::2], parts[2::2]):
        for m in re.finditer(r'public static (?:final )?int(\[\])? (\w+)\s*=\s*(\{[^}]*\}|[^;]+);', body):
            value = re.sub(r'\s+', ' ', m.group(3))
            entries[(typ, m.group(2))] = f'public static final int{m.group(1) or ""} {m.group(2)} = {value};'
    return entries


def put_back_newer_attrs(entries, rtxts):
    """Adds to each styleable an R.txt gives android:<newer attr> that attribute, re-indexing the others."""
    for rtxt in rtxts:
        for s, a in re.findall(r'^int styleable (\w+)_android_(\w+) \d+$', open(rtxt, encoding='utf-8').read(), re.M):
            if a not in NEWER_ATTRS or ('styleable', f'{s}_android_{a}') in entries or ('styleable', s) not in entries:
                continue
            ids = sorted([int(v, 16) for v in re.findall(r'0x\w+', entries[('styleable', s)])] + [NEWER_ATTRS[a]])
            at = ids.index(NEWER_ATTRS[a])
            entries[('styleable', s)] = f'public static final int[] {s} = {{ {", ".join(f"0x{v:08x}" for v in ids)} }};'
            for (t, n), d in list(entries.items()):
                m = re.fullmatch(r'public static final int (\w+) = (\d+);', d)
                if t == 'styleable' and n.startswith(s + '_') and m and int(m.group(2)) >= at:
                    entries[(t, n)] = f'public static final int {n} = {int(m.group(2)) + 1};'
            entries[('styleable', f'{s}_android_{a}')] = f'public static final int {s}_android_{a} = {at};'


def write_r(pkg, entries, keys):
    by_type = {}
    for k in keys:
        if k in entries:
            by_type.setdefault(k[0], []).append(entries[k])
    d = os.path.join(RDIR, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    body = ''.join(f'  public static final class {t} {{\n    ' + '\n    '.join(v) + '\n  }\n' for t, v in by_type.items())
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write(f'package {pkg};\n\npublic final class R {{\n{body}}}\n')


def main():
    os.makedirs(f'{OUT}/flat', exist_ok=True)
    shutil.rmtree(RDIR, ignore_errors=True)
    os.makedirs(RDIR)
    flats, aar_pkgs = [], []
    for name in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        d = os.path.join(AARS, name)
        pkg = aar_package(d)
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            flats.append(compile_aar(name, d))
        if pkg and os.path.exists(os.path.join(d, 'R.txt')):
            aar_pkgs.append((pkg, os.path.join(d, 'R.txt')))
    manifest = 'src/main/AndroidManifest.xml'
    if not os.path.exists(manifest):
        manifest = f'{OUT}/AndroidManifest.xml'
        open(manifest, 'w').write(f'<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="{APP_PKG}"/>\n')
    if os.path.isdir('src/main/res'):
        shutil.rmtree(f'{OUT}/app.zip', ignore_errors=True)
        run('aapt2', 'compile', '--dir', 'src/main/res', '-o', f'{OUT}/app.zip')
        flats.append(f'{OUT}/app.zip')
    cmd = ['aapt2', 'link', '-I', FW, '--manifest', manifest, '--auto-add-overlay', '--no-version-vectors',
           '--java', f'{OUT}/java', '-o', f'{OUT}/resources.apk']
    if os.path.exists('src/main/stable-ids.txt'):
        cmd += ['--stable-ids', 'src/main/stable-ids.txt']
    for f in flats:
        cmd += ['-R', f]
    shutil.rmtree(f'{OUT}/java', ignore_errors=True)
    run(*cmd)
    app_r = os.path.join(OUT, 'java', *APP_PKG.split('.'), 'R.java')
    entries = parse_r(app_r)
    put_back_newer_attrs(entries, [rtxt for _, rtxt in aar_pkgs])
    write_r(APP_PKG, entries, list(entries))
    pkgs, names, fq = code_r_packages()
    # Full paths (a.b.R.drawable.x) name an R too, unless an AAR or the platform holds it.
    aar_names = {pkg for pkg, _ in aar_pkgs}
    pkgs |= {p for p in fq if p not in aar_names and p != 'android' and not p.startswith('android.')}
    # An AAR's own classes read every entry of its R.txt, so its R holds them all, plus what the code names.
    aar_keys = {}
    for pkg, rtxt in aar_pkgs:
        for line in open(rtxt, encoding='utf-8'):
            p = line.split()
            if len(p) >= 3:
                aar_keys.setdefault(pkg, {})[(p[1], p[2])] = None
    for pkg in sorted(pkgs - {APP_PKG}):
        used = {k: None for k in entries if k in names or k[0] == 'styleable'}
        write_r(pkg, entries, list({**aar_keys.get(pkg, {}), **used}))
    for pkg in sorted(set(aar_keys) - pkgs - {APP_PKG}):
        write_r(pkg, entries, list(aar_keys[pkg]))
    tc = f'{T}/test-classes/com/android/tools'
    os.makedirs(tc, exist_ok=True)
    open(f'{tc}/test_config.properties', 'w').write(
        f'android_resource_apk={OUT}/resources.apk\nandroid_merged_manifest={os.path.abspath(manifest)}\n'
        f'android_custom_package={APP_PKG}\n')


if __name__ == '__main__':
    main()
