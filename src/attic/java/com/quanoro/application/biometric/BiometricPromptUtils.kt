/*
 * Builds a prompt object and its prompt info for a k_2 activity, and sends only successful
 * authentication results to a function the caller supplies. createBiometricPrompt creates the s_2
 * instance and gives it the activity's fragment manager. It also fetches a w_2 view model from the
 * activity's viewModelStore and stores the main executor and the callback on it. createPromptInfo
 * reads two string resources, checks them and wraps them in r_2.
 */
package com.quanoro.application.biometric

import android.os.Build
import android.text.TextUtils
import com.quanoro.application.R
import app.util.ae
import app.util.ge
import app.util.he
import app.ui.k_2
import p2.f_2
import r.q_2
import r.r_2
import r.s_2
import r.w_2

object BiometricPromptUtils {
    fun createBiometricPrompt(
        activity: k_2,
        processSuccess: (q_2) -> Unit
    ): s_2 {
        val executor = activity.mainExecutor

        // Only the success override does any work, so a cancelled, failed or rejected attempt
        // never reaches processSuccess.
        val callback = object : he() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // Errors are ignored
            }

            override fun onAuthenticationSucceeded(result: q_2) {
                processSuccess(result) // Pass the result to the success callback
            }

            override fun onAuthenticationFailed() {
                // Failures are ignored
            }
        }

        val prompt = s_2()
        val fragmentManager = activity.supportFragmentManager
        val viewModelProvider = f_2(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        )
        val modelClass = w_2::class
        // When ae.a returns null, creation stops here with IllegalArgumentException, before any
        // view model is fetched or any prompt field is set.
        val canonicalName = ae.a(modelClass)
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // The key is the fixed prefix joined with canonicalName. The returned object is cast to
        // w_2, and a different type throws ClassCastException.
        val viewModel = viewModelProvider.h(
            modelClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
        ) as w_2

        // Attach the prompt to the activity and hand the executor and callback to its view model
        prompt.b = true
        prompt.a = fragmentManager
        viewModel.a = executor
        viewModel.b = callback
        return prompt
    }

    fun createPromptInfo(activity: k_2): r_2 {
        val title = activity.getString(R.string.prompt_info_title)
        val negativeButtonText = activity.getString(R.string.prompt_info_exit)
        // The checks run in order: title, then ge.b(0), then negative text. The first one that
        // fails throws IllegalArgumentException and the rest are skipped, so an empty title is
        // reported even when the negative text is empty too.
        if (TextUtils.isEmpty(title)) {
            throw IllegalArgumentException("Title must be set and non-empty.")
        }
        if (!ge.b(0)) {
            throw IllegalArgumentException(
                "Authenticator combination is unsupported on API " +
                    Build.VERSION.SDK_INT + ": " + 0.toString()
            )
        }
        if (TextUtils.isEmpty(negativeButtonText)) {
            throw IllegalArgumentException("Negative text must be set and non-empty.")
        }
        TextUtils.isEmpty(negativeButtonText)
        return r_2(title, negativeButtonText)
    }
}
