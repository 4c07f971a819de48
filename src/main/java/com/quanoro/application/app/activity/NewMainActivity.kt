/*
 * Home screen that can hide its main content behind a biometric login panel, shown on each resume
 * when both incognito mode and the biometric lock preference are on. onResume chooses what is
 * visible through switch, and both onResume and the login button call
 * showBiometricPromptForEncryption. That method checks the strong-sensor status and then does one
 * of two things: it starts a prompt tied to an encrypting cipher, or it turns the lock off through
 * notBiometric. A successful prompt runs encryptAndStoreServerToken, which encrypts and saves the
 * token and then reveals the content. Leaving the screen moves it into picture-in-picture.
 */
package com.quanoro.application.app.activity

import android.app.PictureInPictureParams
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.quanoro.application.R
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.LauncherActivity
import com.quanoro.application.app.MainApplication
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.biometric.BiometricPromptUtils
import com.quanoro.application.biometric.CryptographyManager
import com.quanoro.application.databinding.ActivityMainBinding
import com.quanoro.application.tools.GooglePlayReviewPopup
import com.google.android.material.snackbar.Snackbar
import javax.crypto.Cipher

/**
 * Home Activity
 */
class NewMainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding
    /**
     * Set only in the success branch of showBiometricPromptForEncryption;
     * encryptAndStoreServerToken dereferences it with !!, so that callback depends on the prompt
     * having been started from that branch.
     */
    private var cryptographyManager: CryptographyManager? = null
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    /**
     * Creating BiometricPrompt and showing it on the screen
     */
    private fun showBiometricPromptForEncryption() {
        val biometricManager = BiometricManager.from(applicationContext)
        // BIOMETRIC_STRONG accepts only class 3 sensors, as the CryptoObject requires. Statuses that call
        // notBiometric turn the lock off and leave this screen. Security-update-required and
        // unknown only show a message, so the login panel stays up and the button can retry.
        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                // Initialize a new secret key and cipher that uses it for encryption
                val secretKeyName = getString(R.string.secret_key_name)
                // A new manager is made on every prompt, and the callback reads this field, so it
                // always uses the manager from the most recent prompt.
                cryptographyManager = CryptographyManager()
                val cipher: Cipher? = cryptographyManager?.getInitializedCipherForEncryption(secretKeyName)

                // encryptAndStoreServerToken is handed over as the callback; it takes the
                // AuthenticationResult, whose cryptoObject carries the cipher passed to
                // authenticate below.
                val biometricPrompt =
                    BiometricPromptUtils.createBiometricPrompt(
                        this, ::encryptAndStoreServerToken)

                val promptInfo = BiometricPromptUtils.createPromptInfo(this)
                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher!!))
            }
            // No hardware and temporarily unavailable hardware both show the same no-hardware
            // message and both disable the lock.
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                Snackbar.make(binding.root, R.string.prompt_error_nohardware, Snackbar.LENGTH_LONG).show()
                notBiometric()
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                Snackbar.make(binding.root, R.string.prompt_error_nohardware, Snackbar.LENGTH_LONG).show()
                notBiometric()
            }
            // No enrolled biometrics reuses the unknown-error message, but unlike the unknown
            // status it also disables the lock.
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                Snackbar.make(
                    binding.root,
                    R.string.prompt_error_unkown,
                    Snackbar.LENGTH_LONG
                ).show()
                notBiometric()
            }
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                Snackbar.make(
                    binding.root,
                    R.string.prompt_error_securityupdate,
                    Snackbar.LENGTH_LONG
                ).show()
            }
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                Snackbar.make(binding.root, R.string.prompt_error_unsupported, Snackbar.LENGTH_LONG).show()
                notBiometric()
            }
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                Snackbar.make(binding.root, R.string.prompt_error_unkown, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Saving false stops onResume from prompting again. Starting LauncherActivity and then
     * finishing this activity leaves the user outside this screen instead of on a hidden one.
     */
    private fun notBiometric() {
        dataStorePreferenceManager.putBoolean("enable_biometric", false)

        val intent = Intent(this, LauncherActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Storing encrypted data in the SharedPreferences
     */
    private fun encryptAndStoreServerToken(authResult: BiometricPrompt.AuthenticationResult) {
        // If the result has no cryptoObject or cipher, or fakeToken is null, nothing is stored,
        // yet the content is still revealed below.
        authResult.cryptoObject?.cipher?.apply {
            MainApplication.BiometricUser.fakeToken?.let { token ->
                val encryptedServerTokenWrapper = cryptographyManager!!.encryptData(token, this)
                cryptographyManager!!.persistCiphertextWrapperToSharedPrefs(
                    encryptedServerTokenWrapper,
                    applicationContext,
                    "biometric_prefs",
                    MODE_PRIVATE,
                    "ciphertext_wrapper"
                )
            }
        }

        switch(View.VISIBLE)
    }

    /**
     * The login panel always gets the opposite of the content. For example, VISIBLE gives the
     * panel GONE, while GONE or INVISIBLE gives the panel VISIBLE.
     */
    private fun switch(layout: Int) {
        binding.navHostFragmentContentMain.visibility = layout
        binding.biometricLogin.visibility = if (layout == View.VISIBLE) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation rule is applied before super.onCreate, so it is in place before the
        // window is set up.
        DisplayOrientationManager.isFreeOrientation(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        dataStorePreferenceManager = DataStorePreferenceManager(this)
        // The button lets the user start the prompt again after it was cancelled or after a status
        // that only showed a message.
        binding.biometricLoginBtn.setOnClickListener { showBiometricPromptForEncryption() }
        GooglePlayReviewPopup(this).init()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {
        }
    }

    /**
     * Called when the user leaves by choice, for example by pressing Home. On Android 12 (S) and
     * later, the parameters also allow automatic entry and seamless resizing.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPictureInPictureMode(with(PictureInPictureParams.Builder()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setSeamlessResizeEnabled(true)
                setAutoEnterEnabled(true)
            }
            build()
        })
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        try {
            super.onRestoreInstanceState(savedInstanceState)
        } catch (e: Exception) {

        }
    }

    /**
     * With incognito off, neither branch runs, so visibility stays as the layout or the last
     * switch call left it.
     */
    override fun onResume() {
        super.onResume()

        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            if (dataStorePreferenceManager.getBoolean("enable_biometric", false) == true) {
                showBiometricPromptForEncryption()

                // The prompt runs asynchronously, so hiding the content right after starting it
                // keeps the content covered until the success callback calls switch(View.VISIBLE).
                switch(View.GONE)
            } else {
                switch(View.VISIBLE)
            }
        }
    }
}
