#!/bin/bash
# Run by Maven (exec-maven-plugin, process-resources: after kotlinc, before javac) from the project base dir,
# with the build directory and the compile class path.
# ARouter's route tables (com.alibaba.android.arouter.routes.ARouter$$Root$$app, $$Group$$<group>, $$Providers$$app,
# $$Interceptors$$app): arouter-compiler runs once over the @Route/@Interceptor classes of both languages, the Java
# sources and the classes kotlinc has just compiled, and writes the tables to generated-sources/arouter, which javac
# compiles. The tree keeps its own *$$ARouter$$Autowired classes, so the Autowired processor does not run.
# Then the names of all route table classes (these and arouter-api's own) go to classes/arouter/route-tables.txt:
# on the JVM there is no dex for ARouter to scan, router/RouteTableList hands it these names.
set -euo pipefail
T=$1; CP=$2
P=$T/arouter-compiler/classes; G=$T/generated-sources/arouter
rm -rf "$P" "$G"; mkdir -p "$P" "$G" "$T/classes/arouter"
for j in "$T"/arouter-compiler/*.jar; do unzip -q -o "$j" -d "$P"; done
# arouter-compiler 1.5.2 knows the support library's Fragment; for an AndroidX app Gradle's jetifier makes it
# androidx's. The same here: the one class-file string is rewritten (length-prefixed, as the class file keeps it).
find "$P/com/alibaba/android/arouter/compiler" -name '*.class' -exec perl -0777 -pi -e \
  's/\x00\x1fandroid\.support\.v4\.app\.Fragment/\x00\x1eandroidx.fragment.app.Fragment/g' {} +

ANN='@(Route|Interceptor)\b'
J=(); K=()
while IFS= read -r f; do
  case "$f" in
    *.java) J+=("$f");;
    *.kt)   # Kotlin: the compiled class, named as its file
      c=$(sed -n 's/^package[[:space:]]\+\([A-Za-z0-9_.]*\).*/\1/p' "$f" | head -1).$(basename "$f" .kt)
      if grep -qE 'Lcom/alibaba/android/arouter/facade/annotation/(Route|Interceptor);' "$T/classes/${c//.//}.class" 2>/dev/null
      then K+=("$c"); else echo "arouter.sh: $f: no class $c with @Route or @Interceptor, left out" >&2; fi;;
  esac
done < <(grep -RlE "$ANN" "$T/src-main" stubs --include=*.java --include=*.kt | sort)

OUT=$T/arouter-javac.log
set +e
javac -proc:only -implicit:none -nowarn -encoding UTF-8 -processorpath "$P" \
  -processor com.alibaba.android.arouter.compiler.processor.RouteProcessor,com.alibaba.android.arouter.compiler.processor.InterceptorProcessor \
  -AAROUTER_MODULE_NAME=app -cp "$CP" -sourcepath "$T/src-main:stubs:$T/generated-sources/r" -s "$G" \
  "${J[@]}" "${K[@]}" > "$OUT" 2>&1
rc=$?
set -e
# Errors of the sources themselves are javac's to report in the compile that follows; the processor's own are ours.
if [ $rc != 0 ] && ! grep -q 'error:' <(grep -v 'ARouter::' "$OUT"); then cat "$OUT" >&2; exit 1; fi

{ for j in "$T"/aar/*/classes.jar; do unzip -Z1 "$j" 'com/alibaba/android/arouter/routes/*.class' 2>/dev/null || true; done
  (cd "$G" && find com/alibaba/android/arouter/routes -name '*.java' 2>/dev/null || true)
} | sed 's/\.\(class\|java\)$//; s#/#.#g' | sort -u > "$T/classes/arouter/route-tables.txt"
