/*
 * Creates an androidx BiometricPrompt bound to an AppCompatActivity, and separately builds the
 * PromptInfo with its title and negative button text. The prompt's callback forwards only
 * successful results to processSuccess; errors and failed attempts are dropped silently.
 */
package com.quanoro.application.biometric

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

import com.quanoro.application.R

object BiometricPromptUtils {

    fun createBiometricPrompt(
        activity: AppCompatActivity,
        processSuccess: (BiometricPrompt.AuthenticationResult) -> Unit
    ): BiometricPrompt {
        // With the main executor, every callback, including processSuccess, runs on the UI thread.
        val executor = ContextCompat.getMainExecutor(activity)

        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {}

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                processSuccess(result)
            }

            override fun onAuthenticationFailed() {}
        }
        return BiometricPrompt(activity, executor, callback)
    }

    fun createPromptInfo(activity: AppCompatActivity): BiometricPrompt.PromptInfo {
        val title = activity.getString(R.string.prompt_info_title)
        val negativeText = activity.getString(R.string.prompt_info_exit)

        // build throws IllegalArgumentException if either string resource resolves to an empty
        // string.
        return BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(negativeText)
            .build()
    }
}
