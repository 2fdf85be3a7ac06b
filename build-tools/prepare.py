#!/usr/bin/env python3
"""Build step (generate-sources): copies the sources that are in the build into target/main-src,
unpacks the AAR dependencies (classes into target/classes, res rewritten for aapt v1), runs aapt to make
R for the app and each library plus the resource APK, and writes Robolectric's test_config.properties.
Usage: prepare.py <basedir> <excluded-files (one per line, relative to src/main/java)>"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1])
excluded = {l.strip() for l in sys.argv[2].splitlines() if l.strip()}
target = os.path.join(base, "target")
src, out = os.path.join(base, "src/main/java"), os.path.join(target, "main-src")
shutil.rmtree(out, ignore_errors=True)
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel not in excluded:
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, f), os.path.join(out, rel))
missing = [e for e in excluded if not os.path.exists(os.path.join(src, e))]
if missing:
    sys.exit("excluded files that do not exist: %s" % missing)

classes, libs = os.path.join(target, "classes"), os.path.join(target, "aar-unpacked")
os.makedirs(classes, exist_ok=True)
res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, "aar", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(libs, name)
    with zipfile.ZipFile(aar) as z:
        if not os.path.exists(dest):
            z.extractall(dest)
        if "classes.jar" in z.namelist():
            with zipfile.ZipFile(os.path.join(dest, "classes.jar")) as jar:
                for entry in jar.namelist():
                    if (entry.endswith(".class") and not entry.startswith("META-INF/")) or entry.endswith(".kotlin_module"):
                        path = os.path.join(classes, entry)
                        if not os.path.exists(path):
                            jar.extract(entry, classes)
    manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    res = os.path.join(dest, "res")
    if os.path.isdir(res) and os.listdir(res):
        for xml in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
            text = open(xml, encoding="utf-8").read()
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
            if os.path.basename(os.path.dirname(xml)).startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(xml, "w", encoding="utf-8").write(new)
        res_dirs.append(res)
        packages.append(package)

gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
manifest = os.path.join(base, "src/main/AndroidManifest.xml")
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", os.path.join(base, "src/main/res")]
for r in res_dirs:
    cmd += ["-S", r]
cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen,
        "-F", os.path.join(target, "resources.ap_"), "--extra-packages", ":".join(sorted(set(packages)))]
assets = os.path.join(base, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
subprocess.run(cmd, check=True)

cfg = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, "test_config.properties"), "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.syrano.filltechsolutions\n"
            % (manifest, os.path.join(target, "resources.ap_")))
