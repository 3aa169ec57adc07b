#!/usr/bin/env bash
# Starts the app under Robolectric (see README): builds, then runs the host that reads remote keys on stdin.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -o -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test \
  || mvn -B -q -DskipTests test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/cp.txt)" \
  uk.garralio.mytv.legacy.AppHost "$@"
