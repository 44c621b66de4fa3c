/*
 * Checks that Jwt.claims resolves to the SmallRye implementation, and that claims set on the
 * builder or given as a map appear in its JSON.
 */
package io.smallrye.jwt.build;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class JwtTest {

    @Test
    void claimsComeFromTheSmallryeJwtProvider() {
        JwtClaimsBuilder builder = Jwt.claims();
        assertEquals("io.smallrye.jwt.build.impl.JwtClaimsBuilderImpl", builder.getClass().getName());
        assertTrue(builder.subject("alice").json().contains("\"sub\":\"alice\""));
        assertTrue(Jwt.claims(Map.of("upn", "bob")).json().contains("\"upn\":\"bob\""));
    }
}
