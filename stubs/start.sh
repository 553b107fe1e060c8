#!/usr/bin/env bash
# Starts the app: builds it, then runs stubs/MacDeckStart.kt (MainActivity under Robolectric with the
# stand-in Mac host) with commands from standard input. JVM options such as
# -Dmacdeck.requiredVersion=2 may be given as arguments.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start-classpath.txt
exec java -Xmx2g -Drobolectric.usePreinstrumentedJars=false "$@" \
  -cp "target/test-classes:target/classes:$(cat target/start-classpath.txt)" com.example.macdeck.MacDeckStart
