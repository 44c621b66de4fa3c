/*
 * Stands in for the application-scoped ConfigProducer. Each overridden method resolves the current
 * instance through arc$delegate and passes the call and its InjectionPoint on unchanged. The
 * active context is captured once, when ConfigProducer_Bean builds the proxy. arc$delegate reads
 * from that context and, when it holds no instance, has it create one through
 * ConfigProducer_Bean.create. Most overrides are package-private like the superclass methods they
 * replace, so only callers in io.smallrye.config.inject reach them.
 */
package io.smallrye.config.inject;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.List;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;

import javax.enterprise.inject.spi.InjectionPoint;

import org.eclipse.microprofile.config.Config;

public class ConfigProducer_ClientProxy extends ConfigProducer implements ClientProxy {

    private final ConfigProducer_Bean bean;

    private final InjectableContext context;

    public ConfigProducer_ClientProxy(ConfigProducer_Bean bean) {
        this.bean = bean;
        // bean.getScope() returns ApplicationScoped.class, so the proxy holds the application
        // context and keeps that same object for its whole life.
        this.context = Arc.container().getActiveContext(bean.getScope());
    }

    @Override
    public InjectableBean arc_bean() {
        return bean;
    }

    @Override
    public Object arc_contextualInstance() {
        // Exposes the real ConfigProducer behind the proxy, so a caller holding the ClientProxy
        // can bypass per-call delegation.
        return arc$delegate();
    }

    /**
     * Context lookup comes first; a new CreationalContextImpl is made only on a miss, so the
     * context decides whether an instance already exists.
     */
    private ConfigProducer arc$delegate() {
        ConfigProducer_Bean bean = this.bean;
        InjectableContext context = this.context;
        ConfigProducer instance = (ConfigProducer) context.get(bean);
        if (instance == null) {
            instance = (ConfigProducer) context.get(bean, new CreationalContextImpl<>(bean));
        }
        return instance;
    }

    @Override
    Config getConfig(InjectionPoint injectionPoint) {
        // bean is null only during the ConfigProducer constructor, before this subclass's final
        // fields are assigned; a call made then runs the superclass method itself.
        if (bean != null) {
            return arc$delegate().getConfig(injectionPoint);
        }
        return super.getConfig(injectionPoint);
    }

    @Override
    String produceStringConfigProperty(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().produceStringConfigProperty(ip);
        }
        return super.produceStringConfigProperty(ip);
    }

    @Override
    Long getLongValue(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().getLongValue(ip);
        }
        return super.getLongValue(ip);
    }

    @Override
    Integer getIntegerValue(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().getIntegerValue(ip);
        }
        return super.getIntegerValue(ip);
    }

    @Override
    Float produceFloatConfigProperty(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().produceFloatConfigProperty(ip);
        }
        return super.produceFloatConfigProperty(ip);
    }

    @Override
    Double produceDoubleConfigProperty(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().produceDoubleConfigProperty(ip);
        }
        return super.produceDoubleConfigProperty(ip);
    }

    @Override
    Boolean produceBooleanConfigProperty(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().produceBooleanConfigProperty(ip);
        }
        return super.produceBooleanConfigProperty(ip);
    }

    @Override
    Short produceShortConfigProperty(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().produceShortConfigProperty(ip);
        }
        return super.produceShortConfigProperty(ip);
    }

    @Override
    Byte produceByteConfigProperty(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().produceByteConfigProperty(ip);
        }
        return super.produceByteConfigProperty(ip);
    }

    @Override
    Character produceCharacterConfigProperty(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().produceCharacterConfigProperty(ip);
        }
        return super.produceCharacterConfigProperty(ip);
    }

    /**
     * Same delegation as the methods above; the InjectionPoint is passed through untouched, so the
     * delegate sees the original injection site when it builds the Optional.
     */
    @Override
    Optional produceOptionalConfigValue(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().produceOptionalConfigValue(ip);
        }
        return super.produceOptionalConfigValue(ip);
    }

    /**
     * The Set and List producers forward in the same way; whatever collection the instance returns
     * is handed back without copying.
     */
    @Override
    Set producesSetConfigProperty(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().producesSetConfigProperty(ip);
        }
        return super.producesSetConfigProperty(ip);
    }

    @Override
    List producesListConfigProperty(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().producesListConfigProperty(ip);
        }
        return super.producesListConfigProperty(ip);
    }

    @Override
    OptionalInt produceOptionalIntConfigProperty(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().produceOptionalIntConfigProperty(ip);
        }
        return super.produceOptionalIntConfigProperty(ip);
    }

    @Override
    OptionalLong produceOptionalLongConfigProperty(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().produceOptionalLongConfigProperty(ip);
        }
        return super.produceOptionalLongConfigProperty(ip);
    }

    @Override
    OptionalDouble produceOptionalDoubleConfigProperty(InjectionPoint ip) {
        if (bean != null) {
            return arc$delegate().produceOptionalDoubleConfigProperty(ip);
        }
        return super.produceOptionalDoubleConfigProperty(ip);
    }

    @Override
    public String toString() {
        // toString also goes through the delegate, so printing the proxy shows the real instance's
        // text rather than the proxy's.
        if (bean != null) {
            return arc$delegate().toString();
        }
        return super.toString();
    }
}
