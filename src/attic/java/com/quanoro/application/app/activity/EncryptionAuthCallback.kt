/*
 * Function-typed callback that hands a biometric authentication result to the activity to encrypt
 * and store the server token.
 */
package com.quanoro.application.app.activity

import androidx.biometric.BiometricPrompt

class EncryptionAuthCallback(
    private val activity: MainActivity
) :
    (BiometricPrompt.AuthenticationResult) -> Unit {
    override fun invoke(authResultEncrypt: BiometricPrompt.AuthenticationResult) {
        activity.encryptAndStoreServerToken(authResult = authResultEncrypt)
    }
}
