package com.selvivan.business.account.login;

import com.selvivan.framework.util.RsaUtils;
import com.selvivan.stub.AccountOperations;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The app encrypts passwords with its backend's public key (sign-in) or the join page's copy of it, whose
 * private half the stand-in backend does not have; in these tests passwords are encrypted the same way with
 * the stand-in's public key.
 */
@Implements(RsaUtils.class)
public class StandInPasswordKey {

    @Implementation
    protected static String encryptWithDefaultKey(String origin) {
        return RsaUtils.encrypt(origin, AccountOperations.publicKey());
    }

    @Implementation
    protected static String encryptReversed(String origin, String key) {
        return RsaUtils.encrypt(origin, AccountOperations.publicKey());
    }
}
