#!/bin/bash
# Starts the Biorim client the way its users start it:
#  1. builds the bundle com.belrorex.main with Maven when target/ holds no jar yet;
#  2. starts the server stand-in (stubs/server) on 127.0.0.1:18080 and its FTP document store (port 2121,
#     files in target/documents), stopped again when the client ends;
#  3. assembles the Eclipse 3.5 target under target/rcp (plugins/ + configuration/config.ini) when missing,
#     with the README's example plug-in (example/, built with the bundle);
#  4. starts the product com.belrorex.main.product through the Equinox launcher with the native splash,
#     under Xvfb when no DISPLAY is set.
# Arguments are passed to the application, e.g. ./start.sh -webservice=http://127.0.0.1:18080/biorim
# Delete target/rcp to assemble the target again; the bundle is always the last one built.
set -e
cd "$(dirname "$0")"
ROOT=$(pwd)
RCP=$ROOT/target/rcp
PORT=18080
ARCH=$(uname -m); [ "$ARCH" = arm64 ] && ARCH=aarch64

# 1. the bundle and the jars of the target platform
if ! ls target/com.belrorex.main-*.jar >/dev/null 2>&1; then
	mvn -B -q -DskipTests package
fi
BUNDLE=$(ls target/com.belrorex.main-*[0-9].jar | head -1)
EXAMPLE=$(ls target/com.belrorex.main-*-example.jar | head -1)
if [ ! -d target/dependency ]; then
	mvn -B -q dependency:copy-dependencies -DincludeScope=runtime
fi

# 2. the server stand-in, ended with this script
PIDS=()
cleanup() {
	for p in "${PIDS[@]}"; do kill "$p" 2>/dev/null || true; done
}
trap cleanup EXIT
trap 'exit 130' INT TERM
java -cp "$BUNDLE:target/dependency/*" stubs.server.StandInServer $PORT stubs/server/data stubs/server/documents target/documents >target/server.log 2>&1 &
PIDS+=($!)
for i in $(seq 1 50); do
	(exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break
	kill -0 "${PIDS[0]}" 2>/dev/null || { echo "server stand-in did not start, see target/server.log" >&2; exit 1; }
	sleep 0.2
done

# 3. the Eclipse 3.5 target
# wrap <jar> <bsn> <version> <out jar> [header]: makes an OSGi bundle exporting every package of the jar
# (with one more manifest header when given)
wrap() {
	local t; t=$(mktemp -d)
	(cd "$t" && unzip -q "$1" -x 'META-INF/*' && {
		printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: %s\nBundle-Version: %s\n' "$2" "$3"
		printf 'Export-Package: %s\n' "$(find . -name '*.class' -printf '%h\n' | sed 's#^\./##' | sort -u | tr / . | sed "s/\$/;version=\"$3\"/" | paste -sd, -)"
		[ -z "$5" ] || printf '%s\n' "$5"
	} | awk '{ l = $0; n = 70; p = ""; while (length(l) > n) { print p substr(l, 1, n); l = substr(l, n + 1); p = " " } print p l }' >"$t.mf" &&
		jar --create --file "$4" --manifest "$t.mf" .)
	rm -rf "$t" "$t.mf"
}
if [ ! -f "$RCP/configuration/config.ini" ]; then
	rm -rf "$RCP"; mkdir -p "$RCP/plugins" "$RCP/configuration"
	P=$RCP/plugins
	for j in target/dependency/*.jar "$BUNDLE" "$EXAMPLE"; do
		case "$(basename "$j")" in
			jacob-*|ftp*|mina-*|slf4j-*) continue ;;   # inside the bundle / server side only
			icu4j-*) wrap "$ROOT/$j" com.ibm.icu 4.0.1.v20090415 "$P/com.ibm.icu_4.0.1.v20090415.jar"; continue ;;
			activation-*) wrap "$ROOT/$j" javax.activation 1.1.0 "$P/javax.activation_1.1.0.jar"; continue ;;
			# commons-net 3.x and commons-io import java.* packages, which Equinox 3.5 refuses: wrapped, and
			# commons-net imports the packages of commons-io it runs on (FTPClient's streams)
			commons-io-*) v=$(basename "$j" .jar); v=${v#commons-io-}
				wrap "$ROOT/$j" org.apache.commons.commons-io "$v" "$P/org.apache.commons.commons-io_$v.jar"; continue ;;
			commons-net-*) v=$(basename "$j" .jar); v=${v#commons-net-}
				wrap "$ROOT/$j" org.apache.commons.commons-net "$v" "$P/org.apache.commons.commons-net_$v.jar" \
					'Import-Package: org.apache.commons.io,org.apache.commons.io.function,org.apache.commons.io.output'; continue ;;
		esac
		mf=$(unzip -p "$j" META-INF/MANIFEST.MF | tr -d '\r' | sed -e ':a' -e 'N' -e '$!ba' -e 's/\n //g')
		bsn=$(echo "$mf" | sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p' | tr -d ' ')
		ver=$(echo "$mf" | sed -n 's/^Bundle-Version: *//p' | tr -d ' ')
		[ -z "$bsn" ] && continue
		# SWT 3.125 replaces org.mod4j's swt 3.5.0 (if a dependency brings it)
		[ "$bsn" = org.eclipse.swt ] && [ "${ver#3.5.}" != "$ver" ] && continue
		case "$bsn" in
			org.eclipse.equinox.launcher.gtk.*) mkdir -p "$P/${bsn}_$ver" && (cd "$P/${bsn}_$ver" && unzip -q -o "$ROOT/$j") ;;
			*) cp "$j" "$P/${bsn}_$ver.jar" ;;
		esac
	done
	# JFace 3.5 links against org.eclipse.swt.custom.TableTree*, gone from SWT after 3.110: a fragment of
	# org.eclipse.swt holds those pure-Java classes of SWT 3.110
	T=$(mktemp -d)
	mvn -B -q dependency:copy -Dartifact=org.eclipse.platform:org.eclipse.swt.gtk.linux.x86_64:3.110.0 -DoutputDirectory="$T" -Dmdep.stripVersion=true
	(cd "$T" && unzip -q org.eclipse.swt.gtk.linux.x86_64.jar 'org/eclipse/swt/custom/TableTree*' &&
		printf 'Manifest-Version: 1.0\nBundle-ManifestVersion: 2\nBundle-SymbolicName: org.eclipse.swt.tabletree.compat\nBundle-Version: 3.110.0\nFragment-Host: org.eclipse.swt\n' >tt.mf &&
		jar --create --file "$P/org.eclipse.swt.tabletree.compat_3.110.0.jar" --manifest tt.mf org)
	rm -rf "$T"
	unzip -p "$BUNDLE" splash.bmp >"$RCP/splash.bmp"
	# Equinox 3.5 knows VM profiles up to JavaSE-1.6 only: a profile of the running JVM, whose system
	# bundle exports every package of the boot layer
	cat >"$RCP/configuration/Profile.java" <<'EOF'
import java.lang.module.ModuleDescriptor;
import java.util.TreeSet;
/** Prints an Equinox VM profile of the running JVM. */
public class Profile {
	public static void main(String[] _args) {
		TreeSet<String> packages = new TreeSet<String>();
		for (Module module : ModuleLayer.boot().modules())
			for (ModuleDescriptor.Exports export : module.getDescriptor().exports())
				if (!export.isQualified() && !export.source().startsWith("java.")) packages.add(export.source());
		int version = Runtime.version().feature();
		StringBuilder ee = new StringBuilder("OSGi/Minimum-1.0,OSGi/Minimum-1.1,OSGi/Minimum-1.2,JRE-1.1,J2SE-1.2,J2SE-1.3,J2SE-1.4,J2SE-1.5,JavaSE-1.6,JavaSE-1.7,JavaSE-1.8");
		for (int i = 9; i <= version; i++) ee.append(",JavaSE-").append(i);
		System.out.println("org.osgi.framework.system.packages = " + String.join(",", packages));
		System.out.println("org.osgi.framework.bootdelegation = javax.*,org.ietf.jgss,org.omg.*,org.w3c.*,org.xml.*,sun.*,com.sun.*");
		System.out.println("org.osgi.framework.executionenvironment = " + ee);
		System.out.println("osgi.java.profile.name = JavaSE-" + version);
	}
}
EOF
	java "$RCP/configuration/Profile.java" >"$RCP/configuration/java.profile"
	bundles=()
	for j in "$P"/*.jar; do
		case "$(basename "$j")" in
			org.eclipse.osgi_*|org.eclipse.equinox.launcher_*) ;;
			org.eclipse.equinox.common_*) bundles+=("reference:file:$j@2:start") ;;
			org.eclipse.core.runtime_*) bundles+=("reference:file:$j@start") ;;
			*) bundles+=("reference:file:$j") ;;
		esac
	done
	{
		echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
		echo "osgi.bundles.defaultStartLevel=4"
		echo "eclipse.product=com.belrorex.main.product"
		echo "eclipse.application=com.belrorex.main.application"
		echo "osgi.java.profile=file:$RCP/configuration/java.profile"
		echo "osgi.java.profile.bootdelegation=override"
		echo "osgi.parentClassloader=ext"
	} >"$RCP/configuration/config.ini"
fi
# the bundle and the example as last built
cp "$BUNDLE" "$(ls "$RCP"/plugins/com.belrorex.main_*.jar | head -1)"
cp "$EXAMPLE" "$(ls "$RCP"/plugins/com.belrorex.plugin.example_*.jar | head -1)"

# 4. the product, through the launcher and its native splash
if [ -z "$DISPLAY" ]; then
	n=99; while [ -e /tmp/.X$n-lock ]; do n=$((n + 1)); done
	Xvfb :$n -screen 0 1280x1024x24 -nolisten tcp >/dev/null 2>&1 &
	PIDS+=($!)
	export DISPLAY=:$n
	for i in $(seq 1 50); do [ -e /tmp/.X11-unix/X$n ] && break; sleep 0.1; done
	echo "no DISPLAY: running under Xvfb on $DISPLAY"
fi
LIB=$(ls "$RCP"/plugins/org.eclipse.equinox.launcher.gtk.linux.${ARCH}_*/eclipse_*.so | head -1)
# log4j's default initialisation (run by Activator's first Logger, before Activator.start) reads the
# bundle's log4j.xml: under Equinox it cannot see the bundle's resources by itself, so it is named here.
# Exit code 23 (IApplication.EXIT_RESTART, e.g. after Logout) asks for a restart, which the native
# eclipse executable does and the Java launcher does not: it is started again here.
rc=23
while [ $rc = 23 ]; do rc=0
java "-Dlog4j.configuration=jar:file:$(ls "$RCP"/plugins/com.belrorex.main_*.jar | head -1)!/log4j.xml" -jar "$(ls "$RCP"/plugins/org.eclipse.equinox.launcher_*.jar | head -1)" \
	--launcher.library "$LIB" -showsplash "$RCP/splash.bmp" \
	-configuration "file:$RCP/configuration/" -data "$ROOT/target/workspace" -consoleLog -clean "$@" || rc=$?
done
exit $rc
