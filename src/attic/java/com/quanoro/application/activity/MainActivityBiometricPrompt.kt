/*
 * Adapts a MainActivity into a one-argument function that forwards each biometric authentication
 * result to the activity's encryptAndStoreServerToken.
 */
package com.quanoro.application.activity

import androidx.biometric.BiometricPrompt

internal class MainActivityBiometricPrompt(private val receiver: MainActivity) :
Function1<BiometricPrompt.AuthenticationResult, Unit> {
  override fun invoke(result: BiometricPrompt.AuthenticationResult) {
    receiver.encryptAndStoreServerToken(result)
  }
}
