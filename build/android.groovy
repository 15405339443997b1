// The Android part of the Maven build: puts each AAR's classes on the class paths, makes the
// resource apk and the R classes with Debian's aapt, gathers the sources that are in the build and
// writes the config Robolectric reads.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def frameworkRes = new File('/usr/share/android-framework-res/framework-res.apk')

def run(List<String> cmd) {
    def proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
    def out = proc.inputStream.text
    if (proc.waitFor() != 0) throw new RuntimeException("${cmd[0]} failed:\n${out}")
    out
}

if (!new File('/usr/bin/aapt').exists() || !frameworkRes.exists()) {
    log.info('installing aapt and android-framework-res')
    run(['apt-get', 'update', '-q'])
    run(['apt-get', 'install', '-y', '-q', 'aapt', 'android-framework-res'])
}

// 1. Unpack every AAR once and hand its classes.jar to javac, kotlinc and surefire.
def aarRoot = new File(target, 'aars')
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.extension = 'jar'
handler.language = 'java'
def resDirs = []
def packages = [] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}_${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        def zip = new ZipFile(a.file)
        zip.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { it << zip.getInputStream(e) }
        }
        zip.close()
        def res = new File(dir, 'res')
        if (res.directory) {
            // aapt v1 rejects a few newer forms in these libraries' resources.
            res.eachFileRecurse { f ->
                if (!f.name.endsWith('.xml')) return
                def text = f.getText('UTF-8')
                def fixed = text
                if (f.parentFile.name.startsWith('values')) {
                    fixed = fixed.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    fixed = fixed.replaceAll(/<attr format="[^"]*" (name="android:[^"]+")/, '<attr $1')
                    fixed = fixed.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                } else {
                    fixed = fixed.replace('"@id/', '"@+id/')
                }
                if (fixed != text) f.setText(fixed, 'UTF-8')
            }
        }
        if (!new File(dir, 'classes.jar').exists()) {
            new java.util.zip.ZipOutputStream(new FileOutputStream(new File(dir, 'classes.jar'))).close()
        }
    }
    def res = new File(dir, 'res')
    if (res.directory && res.list().length > 0) resDirs << res
    def rTxt = new File(dir, 'R.txt')
    if (rTxt.exists() && rTxt.length() > 0) {
        def manifest = new File(dir, 'AndroidManifest.xml').getText('UTF-8')
        packages << (manifest =~ /package="([^"]+)"/)[0][1]
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = handler
}

// 2. The resource apk and the R classes.
def genR = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
genR.deleteDir()
genR.mkdirs()
packages.addAll(project.properties['moduleRPackages'].split(':'))
def appPackage = 'com.home.entertainment.gossip'
packages.remove(appPackage)
def aapt = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
            '-M', "$base/src/main/AndroidManifest.xml", '-S', "$base/src/main/res"]
resDirs.each { aapt += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.directory) aapt += ['-A', assets.path]
aapt += ['-I', frameworkRes.path, '-J', genR.path,
         '--custom-package', appPackage, '--extra-packages', packages.join(':'), '-F', apk.path]
run(aapt)

// 3. The sources in the build: src/main/java less the leave-out list, and the stand-ins.
def leaveOut = project.properties['leaveOut'].split(',')*.trim().findAll { it } as Set
def src = new File(target, 'main-src')
src.deleteDir()
def javaRoot = new File(base, 'src/main/java').toPath()
javaRoot.toFile().eachFileRecurse { f ->
    def rel = javaRoot.relativize(f.toPath()).toString().replace('\\', '/')
    if (f.file && !leaveOut.contains(rel)) {
        def out = new File(src, rel)
        out.parentFile.mkdirs()
        Files.copy(f.toPath(), out.toPath(), StandardCopyOption.COPY_ATTRIBUTES)
    }
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(src.path)
project.addCompileSourceRoot(new File(base, 'stubs/java').path)
project.addCompileSourceRoot(genR.path)

// 4. What Robolectric loads: the resource apk, the manifest and the assets.
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_resource_apk=${apk.path}
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=$appPackage
"""
