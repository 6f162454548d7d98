// Stand-in for the Facebook SDK (com.facebook), a sign-in host that is not rebuilt: the token types that
// com.facebook.login.LoginResult holds. Nothing signs in here, so no token is ever issued.
package com.facebook;

public final class AuthenticationToken {
    private final String token;

    public AuthenticationToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
