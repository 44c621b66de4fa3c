/*
 * Client proxy for the request-scoped SecurityIdentityProxy. It extends that class so it can be
 * injected wherever a SecurityIdentity or SecurityIdentityProxy is expected. Each SecurityIdentity
 * method resolves the instance for the current request through delegate() and forwards the call to
 * it. Every forwarding method first checks that bean is set. The field is assigned only after the
 * superclass constructor returns, so an overridden method invoked from that constructor runs the
 * inherited implementation instead of delegating.
 */
package io.quarkus.security.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.ClientProxy;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.security.credential.Credential;
import io.smallrye.mutiny.Uni;

import java.security.Permission;
import java.security.Principal;
import java.util.Map;
import java.util.Set;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.CreationalContext;

public class SecurityIdentityProxy_ClientProxy extends SecurityIdentityProxy implements ClientProxy {

    private final SecurityIdentityProxy_Bean bean;

    /**
     * Looks up the active context for the bean's scope and returns the existing instance. When the
     * context has none yet, it creates one through the bean's create. When no such context is
     * active, it throws ContextNotActiveException.
     */
    private SecurityIdentityProxy delegate() {
        SecurityIdentityProxy_Bean bean = this.bean;
        InjectableContext context = Arc.container().getActiveContext(bean.getScope());
        if (context != null) {
            SecurityIdentityProxy instance = (SecurityIdentityProxy)context.get(bean);
            if (instance == null) {
                CreationalContext<SecurityIdentityProxy> creationalContext = new CreationalContextImpl(bean);
                instance = (SecurityIdentityProxy)context.get(this.bean, creationalContext);
            }
            return instance;
        } else {
            throw new ContextNotActiveException(bean.getScope().toString());
        }
    }

    public Uni checkPermission(Permission permission) {
        if (this.bean != null) {
            // Returns whatever Uni the current request's instance produces. The proxy adds no
            // caching of its own.
            return this.delegate().checkPermission(permission);
        } else {
            return super.checkPermission(permission);
        }
    }

    @Override
    public Set<Credential> getCredentials() {
        if (this.bean != null) {
            return this.delegate().getCredentials();
        } else {
            return super.getCredentials();
        }
    }

    @Override
    public Credential getCredential(Class credentialType) {
        if (this.bean != null) {
            return this.delegate().getCredential(credentialType);
        } else {
            return super.getCredential(credentialType);
        }
    }

    @Override
    public String toString() {
        if (this.bean != null) {
            return this.delegate().toString();
        } else {
            // Reached only while bean is null, such as during superclass construction. In that
            // case the inherited implementation answers for the proxy object itself.
            return super.toString();
        }
    }

    @Override
    public Object getAttribute(String name) {
        if (this.bean != null) {
            return this.delegate().getAttribute(name);
        } else {
            return super.getAttribute(name);
        }
    }

    @Override
    public boolean isAnonymous() {
        if (this.bean != null) {
            return this.delegate().isAnonymous();
        } else {
            return super.isAnonymous();
        }
    }

    @Override
    public InjectableBean arc_bean() {
        // Returns the bean without resolving any context, so unlike the forwarding methods it does
        // not need an active request.
        return bean;
    }

    @Override
    public Object arc_contextualInstance() {
        // Unlike the forwarding methods, this has no null check on bean and always goes through
        // delegate().
        return delegate();
    }

    @Override
    public Principal getPrincipal() {
        if (this.bean != null) {
            return this.delegate().getPrincipal();
        } else {
            return super.getPrincipal();
        }
    }

    @Override
    public Map getAttributes() {
        if (this.bean != null) {
            return this.delegate().getAttributes();
        } else {
            return super.getAttributes();
        }
    }

    @Override
    public boolean hasRole(String role) {
        if (this.bean != null) {
            return this.delegate().hasRole(role);
        } else {
            return super.hasRole(role);
        }
    }

    @Override
    public Set getRoles() {
        if (this.bean != null) {
            return this.delegate().getRoles();
        } else {
            return super.getRoles();
        }
    }

    @Override
    public boolean checkPermissionBlocking(Permission permission) {
        if (this.bean != null) {
            return this.delegate().checkPermissionBlocking(permission);
        } else {
            return super.checkPermissionBlocking(permission);
        }
    }

    public SecurityIdentityProxy_ClientProxy(SecurityIdentityProxy_Bean bean) {
        this.bean = bean;
    }

}
