/*
 * Runs the first-launch setup screen: a WebView shows the privacy policy or terms of use, a switch
 * stores whether data may be sent, and an agreement checkbox unlocks the button that finishes
 * setup. onCreate starts a coroutine that first runs checkSetupConnection to choose where the two
 * documents come from, then wires the WebView clients, the navigation listeners and the controls.
 * privacyPolicyUrl and termsOfUseUrl are the state shared between the connection checks and the
 * two load methods. The controls stay disabled until WebEngineClient sees a page finish, and the
 * complete button records setup as done and hands over to LauncherActivity.
 */
package com.quanoro.application.app.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewClientCompat
import com.quanoro.application.R
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.LauncherActivity
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.ui.DeviceTypeChecker
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.app.webview.NeptuneEngine
import com.quanoro.application.app.webview.WebViewSingleton
import com.quanoro.application.app.webview.settings.UserAgentStrings
import com.quanoro.application.app.webview.settings.WebViewSettings
import com.quanoro.application.databinding.ActivitySetupMainBinding
import com.quanoro.application.network.URLConnectionTask
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SetupActivity : BaseActivity() {

    private lateinit var binding: ActivitySetupMainBinding
    // The bundled copies serve until checkSetupConnection reports back.
    private var privacyPolicyUrl: String? = "file:///android_asset/privacy-policy.txt"
    private var termsOfUseUrl: String? = "file:///android_asset/terms-of-use.txt"

    /**
     * Created inside the onCreate coroutine after the connection check; the send-data listener and
     * onResume read and write through it.
     */
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    /**
     * Held as a field so the lambdas below can pass the activity as a Context for the Intent and
     * the preference manager.
     */
    private val context: Context = this@SetupActivity

    override fun onCreate(savedInstanceState: Bundle?) {

        DisplayOrientationManager.isFullOrientation(this@SetupActivity)

        super.onCreate(savedInstanceState)

        this.binding = ActivitySetupMainBinding.inflate(layoutInflater)
        setContentView(this.binding.root)

        // The singleton receives the same WebView that this activity loads the documents into.
        WebViewSingleton.init(binding.webView)

        lifecycleScope.launch {

            // Awaiting this only waits for checkSetupConnection to return; the status checks
            // report through callbacks, so the document URLs may still change after the controls
            // below are wired.
            val setupMainDeferred = async {
                checkSetupConnection()
                return@async
            }

            setupMainDeferred.await()

            dataStorePreferenceManager = DataStorePreferenceManager(context)

            binding.run {

                // All three controls start disabled; onPageFinished enables the two checkboxes and
                // the EULA box then enables complete, so nothing can be accepted before a document
                // has loaded.
                sendData.isEnabled = false
                checkEula.isEnabled = false
                complete.isEnabled = false

                // 0.3 marks the disabled look; the checkEula listener switches between 0.3 and
                // 1.0.
                complete.alpha = 0.3f

                val webSettings: WebSettings = webView.settings

                // TV devices get the Linux user agent string, every other device the Android one.
                if (DeviceTypeChecker.isTelevisionMode(this@SetupActivity)) {
                    webSettings.userAgentString = UserAgentStrings.linux
                } else {
                    webSettings.userAgentString = UserAgentStrings.android
                }

                // LOAD_NO_CACHE makes each load fetch the document again instead of reusing a
                // cached copy.
                webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

                binding.webView.webViewClient = WebEngineClient()
                binding.webView.webChromeClient = WebEngineChromeClient()

                // View Type: Navigation Rail or Navigation View
                if (DeviceTypeChecker.isTelevisionMode(this@SetupActivity)) {
                    // TV mode always uses the rail; otherwise non-compact screens use the rail and
                    // compact ones the navigation view. The ?. skips the call when the current
                    // layout has no such view.
                    binding.navigationRail?.setOnItemSelectedListener { menuItem: MenuItem ->
                        val itemID: Int = menuItem.itemId
                        // Both menu items return true so the item is shown as selected; any other
                        // id returns false and stays unselected.
                        val handled: Boolean = when (itemID) {
                            R.id.action_privacy_policy -> {
                                privacyPolicyLoadUrl()
                                true
                            }
                            R.id.action_terms_of_use -> {
                                termsOfUseLoadUrl()
                                true
                            }
                            else -> {
                                false
                            }
                        }
                        return@setOnItemSelectedListener handled
                    }
                } else {
                    if (!DeviceTypeChecker.compactScreen(this@SetupActivity)) {
                        binding.navigationRail?.setOnItemSelectedListener { menuItem: MenuItem ->
                            val itemID: Int = menuItem.itemId
                            val handled: Boolean = when (itemID) {
                                R.id.action_privacy_policy -> {
                                    privacyPolicyLoadUrl()
                                    true
                                }
                                R.id.action_terms_of_use -> {
                                    termsOfUseLoadUrl()
                                    true
                                }
                                else -> {
                                    false
                                }
                            }
                            return@setOnItemSelectedListener handled
                        }
                    } else {
                        binding.navigationView?.setOnItemSelectedListener { menuItem: MenuItem ->
                            val itemID: Int = menuItem.itemId
                            val handled: Boolean = when (itemID) {
                                R.id.action_privacy_policy -> {
                                    privacyPolicyLoadUrl()
                                    true
                                }
                                R.id.action_terms_of_use -> {
                                    termsOfUseLoadUrl()
                                    true
                                }
                                else -> {
                                    false
                                }
                            }
                            return@setOnItemSelectedListener handled
                        }
                    }
                }

                // Each toggle writes straight to the send_data preference; onResume reads it back
                // with true as the default.
                binding.sendData.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
                    dataStorePreferenceManager.putBoolean("send_data", checked)
                }

                // complete follows the checkbox: enabled and fully opaque when checked, disabled
                // and dimmed to 0.3 when not.
                binding.checkEula.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
                    binding.complete.isEnabled = checked
                    if (checked) {
                        binding.complete.alpha = 1.0f
                    } else {
                        binding.complete.alpha = 0.3f
                    }
                }

                binding.complete.setOnClickListener {

                    // Marks setup as done under this key before LauncherActivity is started.
                    DataStoreManager.initSaveBoolean("setup_20230310", true)

                    startActivity(
                        Intent(
                            context, LauncherActivity::class.java
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY + Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP
                        )
                    )
                    // finishAffinity closes this activity and any below it in the same task, so
                    // Back cannot return to setup.
                    finishAffinity()
                }
            }
        }

        // Runs during onCreate itself, not inside the coroutine, so it does not wait for the
        // connection checks.
        WebViewSettings.initWebViewSettings(this, binding.webView)
    }

    /**
     * Picks the document source in order: the main host, then the EULA host, then the bundled
     * assets. The second check runs only inside the first callback when it reports no connection,
     * and whichever branch wins loads the privacy policy straight away.
     */
    private fun checkSetupConnection() {
        val mainUrlTask = URLConnectionTask("https://company.example")
        val eulaUrlTask = URLConnectionTask("https://eula.company.example")

        mainUrlTask.checkHttpStatusCode { isConnected ->
            if (isConnected) {
                this@SetupActivity.privacyPolicyUrl = "https://company.example/privacy-policy-eula"
                this@SetupActivity.termsOfUseUrl = "https://company.example/terms-of-use-eula"

                privacyPolicyLoadUrl()
            } else {
                eulaUrlTask.checkHttpStatusCode { isConnected ->
                    if (isConnected) {
                        this@SetupActivity.privacyPolicyUrl = "https://eula.company.example/privacy-policy"
                        this@SetupActivity.termsOfUseUrl = "https://eula.company.example/terms-of-use"
                    } else {
                        // Setting the bundled copies again makes this branch independent of any
                        // earlier assignment.
                        this@SetupActivity.privacyPolicyUrl = "file:///android_asset/privacy-policy.txt"
                        this@SetupActivity.termsOfUseUrl = "file:///android_asset/terms-of-use.txt"
                    }

                    privacyPolicyLoadUrl()
                }
            }
        }
    }

    private fun privacyPolicyLoadUrl() {
        binding.run {
            // The !! relies on the field never holding null; every assignment in this class uses a
            // non-null literal.
            webView.loadUrl(this@SetupActivity.privacyPolicyUrl!!)
            // The toolbar title changes only on TV or non-compact screens, the same cases that use
            // the navigation rail; or evaluates both checks.
            if (DeviceTypeChecker.isTelevisionMode(this@SetupActivity) or !DeviceTypeChecker.compactScreen(this@SetupActivity)) {
                toolbar.title = getString(R.string.privacy_policy_btn)
            }
        }
    }

    private fun termsOfUseLoadUrl() {
        binding.run {
            webView.loadUrl(this@SetupActivity.termsOfUseUrl!!)

            if (DeviceTypeChecker.isTelevisionMode(this@SetupActivity) or !DeviceTypeChecker.compactScreen(this@SetupActivity)) {
                toolbar.title = getString(R.string.terms_of_use_btn)
            }
        }
    }

    private inner class WebEngineClient : WebViewClientCompat() {

        /**
         * Kept as its own nullable reference so it can be cleared after destroy; binding.webView
         * still points at the destroyed view afterwards.
         */
        private var mWebView: WebView? = binding.webView

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            binding.checkEula.isEnabled = true
            binding.sendData.isEnabled = true
        }

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            // When the renderer was stopped without crashing, the view is detached, destroyed and
            // true reports the case as handled; on a crash false is returned, which WebView treats
            // as unhandled and the app process is killed.
            if (!detail.didCrash()) {
                if (mWebView != null) {
                    (mWebView!!.parent as ViewGroup).removeView(mWebView)
                    mWebView!!.destroy()
                    mWebView = null
                }

                return true
            }

            return false
        }
    }

    private inner class WebEngineChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            binding.progressHorizontal.progress = newProgress

            // At 100 the bar hides; any lower value shows it again, so each new load brings it
            // back.
            if (newProgress == 100) {
                binding.progressHorizontal.hide()
            } else {
                binding.progressHorizontal.show()
            }

            // Outside TV mode every progress update collapses the app bar, leaving more room for
            // the document.
            if (!DeviceTypeChecker.isTelevisionMode(this@SetupActivity)) {
                binding.appbar.setExpanded(false)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Any exception from restoring state is swallowed, so the activity keeps running with
        // whatever state was restored before it.
        try {
            super.onRestoreInstanceState(savedInstanceState)
        } catch (ignored: Exception) {

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Likewise, a failure while saving state is swallowed and the outState bundle may be left
        // incomplete.
        try {
            super.onSaveInstanceState(outState)
        } catch (ignored: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        // Syncs the switch with the stored value on each resume; setting isChecked also fires the
        // listener, which writes the same value back.
        binding.sendData.isChecked = dataStorePreferenceManager.getBoolean("send_data", true)

        binding.webView.onResume()
    }

    override fun onPause() {
        // The WebView is paused before super.onPause and destroyed before super.onDestroy, the
        // reverse of onResume, where it resumes after super.
        binding.webView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        binding.webView.onDestroy()
        super.onDestroy()
    }
}
