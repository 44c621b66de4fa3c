/*
 * Reports a read-only counter whose count is fetched from the given callable on every read; both
 * increment methods throw IllegalStateException instead of changing any value.
 */
package io.quarkus.smallrye.metrics.runtime;

import java.util.concurrent.Callable;

import org.eclipse.microprofile.metrics.Counter;

/**
 * A Counter based on a given callable.
 */
public class LambdaCounter implements Counter {

    private static final String MUST_NOT_BE_CALLED = "Must not be called";
    private final Callable<Long> callable;

    public LambdaCounter(Callable<Long> callable) {
        this.callable = callable;
    }

    @Override
    public void inc() {
        throw new IllegalStateException(MUST_NOT_BE_CALLED);
    }

    @Override
    public void inc(long n) {
        throw new IllegalStateException(MUST_NOT_BE_CALLED);
    }

    @Override
    public long getCount() {
        try {
            return callable.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the callable throws: the stack trace is printed and the count reads as
        // 0 instead of the failure reaching the caller.
        return 0l;
    }

}
