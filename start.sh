#!/usr/bin/env bash
# Starts the app under Robolectric (see README): builds, then runs the host that reads remote keys on stdin.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -o -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test \
  || mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false \
  -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080 -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=18080 -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  uk.garralio.mytv.legacy.AppHost "$@"
