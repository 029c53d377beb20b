#!/usr/bin/env python3
"""Build step (called from the pom at generate-sources): unpacks the served AARs that
maven-dependency-plugin copied into target/aars, puts their classes into target/classes,
makes their resources readable by Debian's aapt (v1), and runs aapt once over the app's
and the AARs' resources to write R.java for every R package the code names and
target/resources.ap_. Last it writes com/android/tools/test_config.properties, by which
Robolectric finds the resources."""
import os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, 'target')
aars = os.path.join(target, 'aars')
unpacked = os.path.join(target, 'aar')
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
framework = '/usr/share/android-framework-res/framework-res.apk'
# R packages the code names beside the app's own and the AARs'.
OWN_R = ['com.jalvavik.app.fm.baselibrary', 'com.tencent.qcloud.tim.uikit',
         'us.zoom.videomeetings', 'im.zego.zegowhiteboard']


def fix_values(text):
    """aapt v1 can't read some values written for aapt2."""
    # android:lStar is newer than the framework-res that aapt reads: its styleable entries go,
    # and R gets them back as aliases of the library's own lStar (see alias_lstar).
    text = text.replace('<attr name="android:lStar"/>', '')
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)

    def dedupe(m):
        seen = set()

        def one(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'<attr name="([^"]+)"\s*/>', one, m.group(0))
    return re.sub(r'<declare-styleable[\s\S]*?</declare-styleable>', dedupe, text)


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(unpacked, name)
    stamp = os.path.join(out, '.done')
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        res = os.path.join(out, 'res')
        for root, _, files in os.walk(res):
            for f in files:
                if not f.endswith('.xml'):
                    continue
                p = os.path.join(root, f)
                with open(p, encoding='utf-8') as fh:
                    t = fh.read()
                folder = os.path.basename(root)
                if folder.startswith('values'):
                    t = fix_values(t)
                elif folder.startswith('layout'):
                    t = t.replace('"@id/', '"@+id/')
                with open(p, 'w', encoding='utf-8') as fh:
                    fh.write(t)
        open(stamp, 'w').close()
    jars = [os.path.join(out, 'classes.jar')]
    libs = os.path.join(out, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for j in jars:
        if os.path.exists(j):
            with zipfile.ZipFile(j) as z:
                for n in z.namelist():
                    if n.endswith('.class'):
                        z.extract(n, classes)
    pkg = None
    man = os.path.join(out, 'AndroidManifest.xml')
    if os.path.exists(man):
        m = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read())
        pkg = m and m.group(1)
    res = os.path.join(out, 'res')
    return pkg, (res if os.path.isdir(res) and os.listdir(res) else None)


def alias_lstar():
    """Libraries read R.styleable.X_android_lStar: give each X that has X_lStar that name too."""
    for root, _, files in os.walk(gen):
        if 'R.java' in files:
            p = os.path.join(root, 'R.java')
            with open(p, encoding='utf-8') as fh:
                t = fh.read()
            t2 = re.sub(r'(public static final int (\w+)_lStar\s*=\s*(\d+);)',
                        r'\1 public static final int \2_android_lStar=\3;', t)
            if t2 != t:
                with open(p, 'w', encoding='utf-8') as fh:
                    fh.write(t2)


def main():
    os.makedirs(classes, exist_ok=True)
    os.makedirs(gen, exist_ok=True)
    pkgs, res_dirs = [], []
    for aar in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if aar.endswith('.aar'):
            pkg, res = unpack(os.path.join(aars, aar))
            if pkg and pkg not in pkgs:
                pkgs.append(pkg)
            if res:
                res_dirs.append(res)
    extra = [p for p in OWN_R + pkgs if p != 'com.jalvavik.app.fm']
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', gen,
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(base, 'src/main/res')]
    for r in res_dirs:
        cmd += ['-S', r]
    assets = os.path.join(base, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-I', framework, '--extra-packages', ':'.join(extra),
            '-F', os.path.join(target, 'resources.ap_')]
    r = subprocess.run(cmd)
    if r.returncode:
        sys.exit(r.returncode)
    alias_lstar()
    conf = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as fh:
        fh.write('android_resource_apk=%s\n' % os.path.join(target, 'resources.ap_'))
        fh.write('android_merged_manifest=%s\n' % os.path.join(base, 'src/main/AndroidManifest.xml'))
        fh.write('android_custom_package=com.jalvavik.app.fm\n')
        if os.path.isdir(assets):
            fh.write('android_merged_assets=%s\n' % assets)


if __name__ == '__main__':
    main()
