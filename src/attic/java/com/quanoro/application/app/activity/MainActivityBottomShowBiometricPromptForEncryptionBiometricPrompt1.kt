/*
 * Adapts MainActivityBottom to a function type, so each AuthenticationResult it receives goes
 * straight to encryptAndStoreServerToken.
 */
package com.quanoro.application.app.activity

import androidx.biometric.BiometricPrompt.AuthenticationResult

class MainActivityBottomShowBiometricPromptForEncryptionBiometricPrompt1(private val receiver: MainActivityBottom) :
    (AuthenticationResult) -> Unit {

    override fun invoke(result: AuthenticationResult) {
        receiver.encryptAndStoreServerToken(result)
    }
}
