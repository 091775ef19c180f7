#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, phase generate-sources).

1. Puts the classes of every AAR on the class path: classes.jar (and libs/*.jar)
   are unpacked into target/classes (compile/runtime AARs) or target/test-classes
   (test-only AARs), since Maven itself never puts an AAR on a class path.
2. Copies each AAR's res/ and rewrites the aapt2-only forms that Debian's
   aapt (v1) rejects: <id name=x/>, <macro> (expanded), format= on android:
   attrs, <dimen>30%</dimen>, and forward references "@id/x" (-> "@+id/x").
3. Runs aapt once over the app's res/ and all library res/ (app first, so it
   wins), generating R.java for the app and every library package, and the
   compiled resources (resources.ap_).
4. Writes com/android/tools/test_config.properties for Robolectric.

usage: android_res.py <basedir> <builddir> <framework-res.apk> <aar list main> <aar list test>
"""
import hashlib, io, os, re, shutil, subprocess, sys, zipfile

base, build, framework_apk, main_list, test_list = sys.argv[1:6]
andir = os.path.join(build, 'android')
classes = os.path.join(build, 'classes')
test_classes = os.path.join(build, 'test-classes')
gen = os.path.join(build, 'generated-sources', 'r')
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
app_res = os.path.join(base, 'src', 'main', 'res')
app_assets = os.path.join(base, 'src', 'main', 'assets')
apk = os.path.join(andir, 'resources.ap_')
props = os.path.join(test_classes, 'com', 'android', 'tools', 'test_config.properties')

def paths(f):
    s = open(f).read().strip()
    return [p for p in s.split(os.pathsep) if p.endswith('.aar')] if s else []
main_aars, all_aars = paths(main_list), paths(test_list)

# Skip the work when nothing that goes into it has changed.
h = hashlib.sha1(open(__file__, 'rb').read())
for p in [main_list, test_list, manifest] + sorted(
        os.path.join(d, f) for d, _, fs in os.walk(app_res) for f in fs):
    h.update(p.encode()); h.update(open(p, 'rb').read())
stamp = os.path.join(andir, 'stamp')
if all(map(os.path.exists, [stamp, apk, props, gen])) and open(stamp).read() == h.hexdigest():
    sys.exit(0)
shutil.rmtree(andir, ignore_errors=True); shutil.rmtree(gen, ignore_errors=True)
os.makedirs(andir); os.makedirs(gen)

def unpack_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as j:
        for n in j.namelist():
            if n.endswith('/') or n.upper().startswith('META-INF/MANIFEST'):
                continue
            j.extract(n, dest)

res_dirs, packages, macros = [], [], {}
for aar in all_aars:
    name = os.path.basename(aar)[:-4]
    dest = classes if aar in main_aars else test_classes
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                unpack_jar(z.read(n), dest)
        # resources for API 30+ name framework resources that API 29's table lacks
        res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')
               and not any(int(v) > 29 for v in re.findall(r'-v(\d+)\b', n.split('/')[1]))]
        if not res:
            continue
        m = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml'))
        packages.append(m.group(1).decode())
        rdir = os.path.join(andir, 'aar-res', name)
        for n in res:
            z.extract(n, os.path.join(andir, 'aar-res', name))
        res_dirs.append(os.path.join(rdir, 'res'))

# aapt2-only value syntax -> the aapt v1 equivalent
values = [os.path.join(d, f) for r in res_dirs for d, _, fs in os.walk(r)
          if os.path.basename(d).startswith('values') for f in fs if f.endswith('.xml')]
texts = {}
for f in values:
    t = open(f, encoding='utf-8').read()
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
    t = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', t)
    # android:lStar is not in API 29's table: the styleables get a local attr of the same field
    # name (ColorStateListItem_android_lStar, which androidx.core reads), never set in XML
    t = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar"/>', t)
    t = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>',
               r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
    for mname, mval in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', t, re.S):
        macros[mname] = mval.strip()
    texts[f] = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)
for _ in range(10):   # <macro> is a compile-time alias: use its value where it is referenced
    done = True
    for k, v in macros.items():
        nv = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], v)
        done &= nv == v
        macros[k] = nv
    if done:
        break
def fix(t):
    t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
    t = re.sub(r'\s*android:lStar="[^"]*"', '', t)
    return t.replace('"@id/', '"@+id/')   # aapt v1 rejects forward references to ids
for r in res_dirs:
    for d, _, fs in os.walk(r):
        for f in fs:
            p = os.path.join(d, f)
            if p in texts:
                texts[p] = fix(texts[p])
            elif f.endswith('.xml'):
                t = open(p, encoding='utf-8').read()
                if fix(t) != t:
                    texts[p] = fix(t)
for f, t in texts.items():
    open(f, 'w', encoding='utf-8').write(t)

# aapt v1 cannot read the SDK 35 resource table in android-all 15: it links against
# Debian's framework-res.apk (API 29), which has no android:lStar (API 31, see below).
lstar = os.path.join(andir, 'lstar-res', 'values')
os.makedirs(lstar)
open(os.path.join(lstar, 'attrs.xml'), 'w').write(
    '<resources><attr name="android_lStar" format="float"/></resources>\n')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
       '-M', manifest, '-I', framework_apk, '-S', app_res, '-S', os.path.dirname(lstar)]
for r in res_dirs:
    cmd += ['-S', r]
if os.path.isdir(app_assets):
    cmd += ['-A', app_assets]
cmd += ['--extra-packages', ':'.join(sorted(set(packages))), '-J', gen, '-F', apk]
r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
if r.returncode:   # aapt's many warnings ('no default translation' ...) only matter when it fails
    sys.exit(r.stdout + '\naapt failed: ' + ' '.join(cmd))

os.makedirs(os.path.dirname(props), exist_ok=True)
pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
with open(props, 'w') as f:
    f.write(f'android_merged_manifest={manifest}\n')
    f.write(f'android_resource_apk={apk}\n')
    f.write(f'android_custom_package={pkg}\n')
open(stamp, 'w').write(h.hexdigest())
print(f'android_res: {len(all_aars)} AARs, {len(res_dirs)} with resources, {len(macros)} macros expanded')
