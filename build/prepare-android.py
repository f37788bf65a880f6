#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources).

Maven puts no AAR on a class path, and Debian's aapt is older than the AARs' resources. So this:
1. unpacks every AAR that maven-dependency-plugin copied into target/aar, puts its classes.jar and
   libs/*.jar classes into target/classes;
2. copies each library's res/ with the rewrites old aapt needs;
3. runs aapt over the app's res/ and the libraries' res/, writing R.java for the app and every library
   package into target/generated-sources/r and the packaged resources into target/resources.ap_;
4. writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(root, 'target')
framework = '/usr/share/android-framework-res/framework-res.apk'
manifest = os.path.join(root, 'src/main/AndroidManifest.xml')
app_package = 'ru.quavilio.imagetopdfconverter'


def unpack_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith('.class') and not name.startswith('META-INF/'):
                z.extract(name, dest)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def copy_res(src, dest, ids):
    for folder in sorted(os.listdir(src)):
        if re.search(r'-v(\d+)', folder) and int(re.search(r'-v(\d+)', folder).group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            if f.endswith('.xml'):
                text = open(path, encoding='utf-8').read()
                ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', text))
                if folder.startswith('values'):
                    text = fix_values(text)
                open(os.path.join(dest, folder, f), 'w', encoding='utf-8').write(text)
            else:
                shutil.copy(path, os.path.join(dest, folder, f))


def main():
    classes = os.path.join(target, 'classes')
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(target, 'aar', '*.aar'))):
        out = os.path.join(target, 'aar-unpacked', os.path.basename(aar)[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
            if os.path.exists(jar):
                unpack_classes(jar, classes)
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml')).read()).group(1)
        has_r = os.path.exists(os.path.join(out, 'R.txt')) and os.path.getsize(os.path.join(out, 'R.txt')) > 0
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            ids = set()
            copy_res(res, os.path.join(out, 'res-fixed'), ids)
            with open(os.path.join(out, 'res-fixed', 'values', 'aapt-ids.xml'), 'w') as f:
                f.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')
            res_dirs.append(os.path.join(out, 'res-fixed'))
            has_r = True
        if has_r and package not in packages:
            packages.append(package)
    r_dir = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-S', os.path.join(root, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-I', framework, '--extra-packages', ':'.join(packages), '-J', r_dir,
            '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, os.path.join(target, 'resources.ap_'), app_package))


if __name__ == '__main__':
    sys.exit(main())
