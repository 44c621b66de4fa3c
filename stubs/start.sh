#!/usr/bin/env bash
# Starts the stub servers for tests and local runs: real ZooKeeper 3.5.7 + Kafka 2.4.1 (127.0.0.1:9092) and an
# Infinispan 10.1.5 Hot Rod server (127.0.0.1:11222), from Maven Central jars. Data and logs in stubs/target/.
set -e
cd "$(dirname "$0")/.."
T=stubs/target
if [ ! -f $T/classpath.txt ] || [ -n "$(find stubs/pom.xml stubs/src -newer $T/classpath.txt)" ]; then
    mvn -B -q -f stubs/pom.xml package
fi
CP=$T/classes:$(cat $T/classpath.txt)
rm -rf $T/zookeeper $T/kafka-logs $T/infinispan $T/logs $T/run
mkdir -p $T/logs $T/run

start() { # name main-class args...
    local name=$1
    shift
    java -cp "$CP" "$@" < /dev/null > $T/logs/$name.log 2>&1 &
    echo $! > $T/run/$name.pid
}

wait_port() { # name port
    for _ in $(seq 1 60); do
        if (exec 3<> /dev/tcp/127.0.0.1/$2) 2> /dev/null; then
            return 0
        fi
        kill -0 "$(cat $T/run/$1.pid)" 2> /dev/null || break
        sleep 1
    done
    echo "$1 did not come up on 127.0.0.1:$2; end of $T/logs/$1.log:" >&2
    tail -n 30 $T/logs/$1.log >&2
    bash stubs/stop.sh
    exit 1
}

start zookeeper org.apache.zookeeper.server.ZooKeeperServerMain ./stubs/zookeeper.properties
wait_port zookeeper 2181
start kafka kafka.Kafka ./stubs/server.properties
start infinispan org.kie.kogito.index.stubs.InfinispanServerMain $T/infinispan
wait_port kafka 9092
wait_port infinispan 11222
echo "stub servers up: kafka 127.0.0.1:9092, infinispan 127.0.0.1:11222"
