#!/usr/bin/env bash
# Starts the music service stand-in on 127.0.0.1:8765 and MicroEmulator's phone window with the
# MIDlet (stubs/music.jad), the SMS stand-in first on the emulator's classpath. Without a display
# it runs under Xvfb (xvfb-run). PHONE_MSISDN sets the phone's own number.
set -e
cd "$(dirname "$0")/.."
mvn -q -B package -DskipTests
mvn -q -B dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=target/emulator.classpath
CP=target/test-classes:$(cat target/emulator.classpath)
java -cp "$CP" stubs.MusicService 8765 stubs/service-catalog.xml &
SERVICE=$!
trap 'kill $SERVICE' EXIT
RUN=""
[ -n "$DISPLAY" ] || RUN="xvfb-run -a"
$RUN java -Dsms.gateway=http://127.0.0.1:8765/sms -Dphone.msisdn="${PHONE_MSISDN:-9876500001}" \
  -cp "$CP" org.microemu.app.Main stubs/music.jad
