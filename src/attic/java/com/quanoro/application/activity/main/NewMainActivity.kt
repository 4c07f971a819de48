/*
 * Gates the main content behind a biometric login when incognito mode is on. On each resume the
 * "INCOGNITO_MODE" flag and the "enable_biometric" preference decide whether the biometric login
 * panel replaces the nav host content. showBiometricPromptForEncryption first checks whether weak
 * biometrics are available. If they are, it builds an encryption cipher and hands
 * encryptAndStoreServerToken to BiometricPromptUtils as the callback. That method encrypts a
 * token, persists it, and then reveals the content. If biometrics are not available, the method
 * shows a message and, in most cases, switches biometrics off and returns to LauncherActivity. The
 * activity also enters picture-in-picture when the user leaves.
 */
package com.quanoro.application.activity.main

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.quanoro.application.R
import com.quanoro.application.activity.LauncherActivity
import com.quanoro.application.biometric.BiometricPromptUtils
import com.quanoro.application.biometric.CryptographyManager
import com.quanoro.application.core.BaseApplication
import com.quanoro.application.data.DataStoreManager
import com.quanoro.application.data.DataStorePreferenceManager
import com.quanoro.application.databinding.ActivityMainBinding
import com.quanoro.application.ui.utils.DisplayOrientationManager
import com.quanoro.application.utils.BaseActivity
import com.quanoro.application.utils.tools.GooglePlayReviewPopup
import com.google.android.material.snackbar.Snackbar
import javax.crypto.Cipher

class NewMainActivity : BaseActivity() {
    private lateinit var binding: ActivityMainBinding
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager
    /**
     * Set to a new instance on each successful availability check in
     * showBiometricPromptForEncryption and dereferenced with !! in encryptAndStoreServerToken, so
     * a prompt must have been started before that callback runs.
     */
    private var cryptographyManager: CryptographyManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayOrientationManager.isFreeOrientation(this@NewMainActivity)
        super.onCreate(savedInstanceState)
        binding =
            ActivityMainBinding.inflate(
                layoutInflater,
            )
        setContentView(binding.getRoot())
        dataStorePreferenceManager = DataStorePreferenceManager(this@NewMainActivity)
        // Lets the user start the prompt again from the login panel without waiting for another
        // resume.
        binding.biometricLoginBtn.setOnClickListener {
            showBiometricPromptForEncryption()
        }
        val googlePlayReviewPopup = GooglePlayReviewPopup(this@NewMainActivity)
        googlePlayReviewPopup.init()
    }

    /**
     * Any exception thrown while restoring is swallowed, so the activity continues with whatever
     * state the superclass managed to restore.
     */
    override fun onRestoreInstanceState(state: Bundle) {
        try {
            super.onRestoreInstanceState(state)
        } catch (e: Exception) {
            // Errors while restoring state are ignored
        }
    }

    override fun onResume() {
        super.onResume()
        // Both flags are read on every resume. When incognito is off, neither branch runs and
        // visibility stays as the layout defines it. For example, incognito true with
        // enable_biometric false shows the content and hides the panel.
        if (DataStoreManager.initGetBoolean("INCOGNITO_MODE", false)) {
            if (dataStorePreferenceManager.getBoolean("enable_biometric", false)) {
                // The content stays hidden until encryptAndStoreServerToken swaps the visibility
                // back.
                showBiometricPromptForEncryption()
                binding.biometricLogin.visibility = View.VISIBLE
                binding.navHostFragmentContentMain.visibility = View.GONE
            } else {
                binding.biometricLogin.visibility = View.GONE
                binding.navHostFragmentContentMain.visibility = View.VISIBLE
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {
            // Errors while saving state are ignored
        }
    }

    /**
     * Called when the user navigates away, for example by pressing Home. On S and newer the params
     * also allow automatic entry and seamless resizing, while older versions use default params.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPictureInPictureMode(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PictureInPictureParams
                    .Builder()
                    .setAutoEnterEnabled(true)
                    .setSeamlessResizeEnabled(true)
                    .build()
            } else {
                PictureInPictureParams.Builder().build()
            },
        )
    }

    /**
     * If the result carries no cipher or the token is null, nothing is encrypted, but the content
     * is still revealed below.
     */
    fun encryptAndStoreServerToken(authResult: BiometricPrompt.AuthenticationResult) {
        val cipher = authResult.cryptoObject?.cipher
        if (cipher != null) {
            val fakeToken = BaseApplication.BiometricUser.fakeToken
            if (fakeToken != null) {
                val encryptedServerTokenWrapper =
                    cryptographyManager!!.encryptData(
                        fakeToken,
                        cipher,
                    )
                // The encrypted wrapper goes into the private shared-preferences file
                // "biometric_prefs" under the key "ciphertext_wrapper".
                cryptographyManager!!.persistCiphertextWrapperToSharedPrefs(
                    encryptedServerTokenWrapper,
                    applicationContext,
                    "biometric_prefs",
                    Context.MODE_PRIVATE,
                    "ciphertext_wrapper",
                )
            }
        }
        // Runs whether or not a token was stored, so completing authentication always swaps the
        // panel for the content.
        binding.navHostFragmentContentMain.visibility = View.VISIBLE
        binding.biometricLogin.visibility = View.GONE
    }

    /**
     * Clearing the preference stops the next onResume from prompting. This activity is then
     * replaced by LauncherActivity.
     */
    private fun notBiometric() {
        dataStorePreferenceManager.putBoolean(
            "enable_biometric",
            false,
        )
        startActivity(
            Intent(this@NewMainActivity, LauncherActivity::class.java),
        )
        finish()
    }

    private fun showBiometricPromptForEncryption() {
        val biometricManager = BiometricManager.from(applicationContext)
        var cipher: Cipher? = null
        // Only weak-class biometrics are checked. Each status below picks its own message string.
        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                val secretKeyName = getString(R.string.secret_key_name)
                // A new manager and cipher are created per prompt, using the key named by the
                // secret_key_name resource.
                cryptographyManager = CryptographyManager()
                cipher =
                    cryptographyManager?.getInitializedCipherForEncryption(
                        secretKeyName,
                    )
                val biometricPrompt =
                    BiometricPromptUtils.createBiometricPrompt(
                        this,
                        ::encryptAndStoreServerToken,
                    )
                val promptInfo = BiometricPromptUtils.createPromptInfo(this)
                // Wrapping the cipher in a CryptoObject makes the authentication result carry it
                // back to encryptAndStoreServerToken.
                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher!!))
            }
            BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> {
                Snackbar
                    .make(
                        binding.root,
                        R.string.prompt_error_unsupported,
                        Snackbar.LENGTH_LONG,
                    ).show()
                notBiometric()
            }
            // No enrolled biometrics reuses the generic unknown-error message.
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                Snackbar
                    .make(
                        binding.root,
                        R.string.prompt_error_unkown,
                        Snackbar.LENGTH_LONG,
                    ).show()
                notBiometric()
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                Snackbar
                    .make(
                        binding.root,
                        R.string.prompt_error_nohardware,
                        Snackbar.LENGTH_LONG,
                    ).show()
                notBiometric()
            }
            // This case and BIOMETRIC_STATUS_UNKNOWN only show a message and do not call
            // notBiometric, so the preference stays on and the next resume prompts again.
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                Snackbar
                    .make(
                        binding.root,
                        R.string.prompt_error_securityupdate,
                        Snackbar.LENGTH_LONG,
                    ).show()
            }
            BiometricManager.BIOMETRIC_STATUS_UNKNOWN -> {
                Snackbar
                    .make(
                        binding.root,
                        R.string.prompt_error_unkown,
                        Snackbar.LENGTH_LONG,
                    ).show()
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                Snackbar
                    .make(
                        binding.root,
                        R.string.prompt_error_nohardware,
                        Snackbar.LENGTH_LONG,
                    ).show()
                notBiometric()
            }
        }
    }
}
