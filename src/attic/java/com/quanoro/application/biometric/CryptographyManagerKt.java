/*
 * Factory returning a fresh CryptographyManagerImpl on each call, typed as the interface.
 */
package com.quanoro.application.biometric;

public final class CryptographyManagerKt {
    public static final CryptographyManager CryptographyManager() {
        return new CryptographyManagerImpl();
    }
}
