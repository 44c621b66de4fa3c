/*
 * Static entry points that look up the JwtProvider on each call and return its claims builder.
 */
package io.smallrye.jwt.build;

import io.smallrye.jwt.build.spi.JwtProvider;

import java.util.Map;

public final class Jwt {

    public static JwtClaimsBuilder claims() {
        return JwtProvider.provider().claims();
    }

    public static JwtClaimsBuilder claims(Map<String, Object> claims) {
        return JwtProvider.provider().claims(claims);
    }

    /**
     * The provider decides how the location string is resolved.
     */
    public static JwtClaimsBuilder claims(String claimsLocation) {
        return JwtProvider.provider().claims(claimsLocation);
    }

}
