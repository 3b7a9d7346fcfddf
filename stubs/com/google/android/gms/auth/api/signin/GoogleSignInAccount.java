// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInAccount): a signed-in Google
// account. The stand-in never has one: nobody is signed in.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public class GoogleSignInAccount {
    private final String idToken;

    private GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    @Nullable
    public String getIdToken() {
        return idToken;
    }
}
