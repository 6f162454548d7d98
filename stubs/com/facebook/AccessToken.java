// Stand-in for the Facebook SDK (com.facebook), a sign-in host that is not rebuilt: the token types that
// com.facebook.login.LoginResult holds. Nothing signs in here, so no token is ever issued.
package com.facebook;

public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
