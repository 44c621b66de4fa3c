/*
 * Describes the CommandLineArgumentsProducer bean to the container: its type set, its application
 * scope, its bean class and a fixed identifier. The constructor resolves the type set once,
 * through the thread's context class loader. create builds a plain instance.
 * get(CreationalContext) instead hands out a lazily built client proxy, which defers to the active
 * context for the real instance. The no-argument get returns the bean itself, so the bean can
 * serve as a Supplier.
 */
package io.quarkus.arc.runtime;

import io.quarkus.arc.InjectableBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

public class CommandLineArgumentsProducer_Bean implements InjectableBean<CommandLineArgumentsProducer>, Supplier {

    /**
     * Unmodifiable set of the producer class and Object, filled once in the constructor and
     * returned as is by getTypes.
     */
    private final Set<Type> types;

    /**
     * Volatile so that a proxy written by one thread is visible to others. Two threads racing
     * through proxy() may each build one, and the last write wins; both proxies point to this same
     * bean.
     */
    private volatile CommandLineArgumentsProducer_ClientProxy proxy;
    @Override
    public CommandLineArgumentsProducer create(CreationalContext<CommandLineArgumentsProducer> context) {
        return new CommandLineArgumentsProducer();
    }
    private CommandLineArgumentsProducer_ClientProxy proxy() {
        CommandLineArgumentsProducer_ClientProxy proxy = this.proxy;
        if (proxy == null) {
            proxy = new CommandLineArgumentsProducer_ClientProxy(this);
            this.proxy = proxy;
        }
        return proxy;
    }

    @SuppressWarnings("all")
    @Override
    public Set<Type> getTypes() {
        return types;
    }
    @Override
    public Object get() {
        return this;
    }
    @Override
    public CommandLineArgumentsProducer get(CreationalContext creationalContext) {
        return (CommandLineArgumentsProducer)proxy();
    }
    @SuppressWarnings("all")


    public CommandLineArgumentsProducer_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            Set<Type> types = new HashSet<>();
            // Passing true for initialize runs the class's static initializers. Any failure here,
            // including ClassNotFoundException, leaves the constructor through rethrow.
            types.add(Class.forName("io.quarkus.arc.runtime.CommandLineArgumentsProducer", true, cl));
            types.add(Class.forName("java.lang.Object", true, cl));
            this.types = Collections.unmodifiableSet(types);
        } catch (Throwable e) { throw rethrow(e); }
    }
    @Override
    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }
    @SuppressWarnings("all")
    @Override
    public Class getBeanClass() {
        return CommandLineArgumentsProducer.class;
    }
    @SuppressWarnings("all")
    @Override
    public String getIdentifier() {
        return "64cd4dad4f02b53662e6c06d41b7432fe7bc6fbe";
    }

    /**
     * Throws the given Throwable unchanged, as if it were unchecked: the cast to T is erased, so
     * checked exceptions pass through without wrapping. The RuntimeException return type only lets
     * callers write throw rethrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }
}
