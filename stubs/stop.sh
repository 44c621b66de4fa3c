#!/usr/bin/env bash
# Stops the stub servers started by stubs/start.sh (real Kafka, ZooKeeper and Infinispan from Maven Central jars):
# Kafka first, then ZooKeeper, then Infinispan.
cd "$(dirname "$0")/.."
T=stubs/target

stop() { # name
    local f=$T/run/$1.pid
    [ -f $f ] || return 0
    local pid
    pid=$(cat $f)
    if kill "$pid" 2> /dev/null; then
        for _ in $(seq 1 30); do
            kill -0 "$pid" 2> /dev/null || break
            sleep 1
        done
        kill -9 "$pid" 2> /dev/null
    fi
    rm -f $f
}

stop kafka
stop zookeeper
stop infinispan
exit 0
