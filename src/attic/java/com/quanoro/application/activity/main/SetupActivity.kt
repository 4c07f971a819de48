/*
 * Runs a first-run consent screen that shows the privacy policy, terms of use and disclaimer in a
 * WebView and finishes by opening LauncherActivity. onCreate inflates the layout and registers the
 * WebView with WebViewSingleton. It then starts a coroutine that calls checkSetupConnection, which
 * picks one of three document sources, fills the three URL fields and loads the privacy policy.
 * The same coroutine configures the WebView and wires the navigation and consent controls. The URL
 * fields are shared state: checkSetupConnection writes them and the three *LoadUrl methods read
 * them, so the load methods depend on that method having set them first.
 */
package com.quanoro.application.activity.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.core.internal.view.yG.rluRXJuJq
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewClientCompat
import com.quanoro.application.R
import com.quanoro.application.activity.LauncherActivity
import com.quanoro.application.data.DataStoreManager
import com.quanoro.application.data.DataStorePreferenceManager
import com.quanoro.application.databinding.ActivitySetupMainBinding
import com.quanoro.application.network.tasks.URLConnectionTask
import com.quanoro.application.ui.utils.DeviceTypeChecker
import com.quanoro.application.ui.utils.DisplayOrientationManager
import com.quanoro.application.utils.BaseActivity
import com.quanoro.application.webview.core.WebViewSettings
import com.quanoro.application.webview.core.WebViewSingleton
import com.quanoro.application.webview.features.UserAgentStrings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigationrail.NavigationRailView
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SetupActivity : BaseActivity() {

    /**
     * Assigned inside the onCreate coroutine. It stores the send_data flag, which the sendData
     * toggle writes and onResume reads back.
     */
    lateinit var dataStorePreferenceManager: DataStorePreferenceManager
    lateinit var binding: ActivitySetupMainBinding
    val context: Context = this@SetupActivity
    /**
     * Null until checkSetupConnection sets it. privacyPolicyLoadUrl and disclaimerLoadUrl assert
     * these fields are non-null, while termsOfUseLoadUrl returns without loading when its field is
     * null.
     */
    private var privacyPolicyUrl: String? = null
    private var disclaimerUrl: String? = null
    private var termsOfUseUrl: String? = null

    // Tries the main site first, then the legal site, then the bundled asset texts.
    fun checkSetupConnection() {
        // Each probe wraps the URL that DataStoreManager returns for its key, with the literal URL
        // passed alongside the key.
        val mainWebsiteUrl = URLConnectionTask(
            DataStoreManager.initGetString("isMainWebsite", "https://portal.example")
        )
        val eulaWebsiteUrl = URLConnectionTask(
            DataStoreManager.initGetString("isEulaWebsite", "https://legal.portal.example")
        )
        // The probe's boolean result arrives in a callback. True means the main site answered, so
        // all three documents come from the main-site keys; false falls through to the legal-site
        // probe.
        mainWebsiteUrl.checkHttpStatusCode {
            if (it) {
                privacyPolicyUrl = DataStoreManager.initGetString("isPrivacyPolicyUrl", rluRXJuJq.MBEHyekiMP)
                termsOfUseUrl = DataStoreManager.initGetString(
                    "isTermsOfUseUrl",
                    "https://portal.example/terms-of-use-mobile"
                )
                disclaimerUrl = DataStoreManager.initGetString(
                    "isDisclaimerUrl",
                    "https://portal.example/disclaimer-mobile"
                )
                // Only the privacy policy loads automatically; the other two documents load when
                // their navigation item is selected.
                privacyPolicyLoadUrl()
            } else {
                // The legal-site probe runs only after the main-site check reports false. Its own
                // result picks either the second set of keys or the bundled asset files.
                eulaWebsiteUrl.checkHttpStatusCode {
                    if (it) {
                        privacyPolicyUrl = DataStoreManager.initGetString(
                            "isPrivacyPolicyUrlSecond",
                            "https://legal.portal.example/privacy-policy"
                        )
                        termsOfUseUrl = DataStoreManager.initGetString(
                            "isTermsOfUseUrlSecond",
                            "https://legal.portal.example/terms-of-use"
                        )
                        disclaimerUrl = DataStoreManager.initGetString(
                            "isDisclaimerUrlSecond",
                            "https://legal.portal.example/disclaimer"
                        )
                    } else {
                        // The bundled asset texts are the last resort, so the screen still has
                        // documents when neither site answers.
                        privacyPolicyUrl = "file:///android_asset/privacy-policy.txt"
                        termsOfUseUrl = "file:///android_asset/terms-of-use.txt"
                        disclaimerUrl = "file:///android_asset/disclaimer.txt"
                    }
                    // This call sits outside the inner if/else, so the privacy policy loads
                    // whichever of the two fallback sources was chosen.
                    privacyPolicyLoadUrl()
                }
            }
        }
    }

    fun privacyPolicyLoadUrl() {
        binding.webView.loadUrl(privacyPolicyUrl!!)
        // The toolbar title changes only on a TV or on a non-compact screen, which are the cases
        // that wire the navigation rail. On compact screens the title is left as it is. The infix
        // `or` evaluates both checks.
        if (DeviceTypeChecker.isTelevisionMode(this@SetupActivity) or !DeviceTypeChecker.compactScreen(
                this@SetupActivity
            )
        ) {
            binding.toolbar.title = getString(R.string.privacy_policy_btn)
        }
    }

    fun termsOfUseLoadUrl() {
        // The elvis `return` skips both the load and the title change while no terms URL has been
        // set.
        binding.webView.loadUrl(termsOfUseUrl ?: return)
        if (DeviceTypeChecker.isTelevisionMode(this@SetupActivity) or !DeviceTypeChecker.compactScreen(
                this@SetupActivity
            )
        ) {
            binding.toolbar.title = getString(R.string.terms_of_use_btn)
        }
    }

    fun disclaimerLoadUrl() {
        binding.webView.loadUrl(disclaimerUrl!!)
        if (DeviceTypeChecker.isTelevisionMode(this@SetupActivity) or !DeviceTypeChecker.compactScreen(
                this@SetupActivity
            )
        ) {
            binding.toolbar.title = "Disclaimer"
        }
    }

    @SuppressLint("NewApi", "SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation call is made before super.onCreate and before the layout is inflated.
        DisplayOrientationManager.isFullOrientation(this@SetupActivity)
        super.onCreate(savedInstanceState)
        binding = ActivitySetupMainBinding.inflate(layoutInflater)
        @Suppress("NAME_SHADOWING") val view = binding.root
        setContentView(view)
        // WebViewSingleton receives this activity's WebView before the coroutine changes its
        // settings and clients.
        WebViewSingleton.init(binding.webView)
        lifecycleScope.launch {
            // The rest of the setup waits until checkSetupConnection has returned.
            async { checkSetupConnection() }.await()
            dataStorePreferenceManager = DataStorePreferenceManager(context)
            binding.run {
                // All three controls start disabled. onPageFinished re-enables sendData and
                // checkEula, but complete stays disabled and dimmed to 0.3 alpha until checkEula
                // is checked.
                sendData.isEnabled = false
                checkEula.isEnabled = false
                complete.isEnabled = false
                complete.alpha = .3f
            }
            val webSettings: WebSettings = binding.webView.settings
            // A TV gets the Linux user agent string; every other device gets the Android one.
            if (DeviceTypeChecker.isTelevisionMode(this@SetupActivity)) {
                webSettings.userAgentString = UserAgentStrings.getLinux()
            } else {
                webSettings.userAgentString = UserAgentStrings.getAndroid()
            }
            // LOAD_NO_CACHE makes each document load skip the WebView cache.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            binding.webView.webViewClient = WebEngineClient()
            binding.webView.webChromeClient = WebEngineChromeClient()
            // With view binding, a nullable field means this view is absent from some layout
            // configurations. The safe calls skip whichever navigation view is missing.
            @Suppress("WrongViewCast") val navigationRail: NavigationRailView? = binding.navigationRail
            // The disclaimer item's visibility comes from isDisclaimerVisible, which defaults to
            // true, and is applied to whichever navigation view exists.
            if (navigationRail?.menu?.findItem(R.id.action_disclaimer) != null) {
                navigationRail.menu.findItem(R.id.action_disclaimer).isVisible =
                    DataStoreManager.initGetBoolean("isDisclaimerVisible", true)
            }
            @Suppress("WrongViewCast") val navigationView: BottomNavigationView? = binding.navigationView
            if (navigationView?.menu?.findItem(R.id.action_disclaimer) != null) {
                navigationView.menu.findItem(R.id.action_disclaimer).isVisible =
                    DataStoreManager.initGetBoolean("isDisclaimerVisible", true)
            }
            // A TV or a non-compact screen uses the navigation rail, and only a compact non-TV
            // screen uses the bottom navigation. All three listeners map the same ids and return
            // true to mark the item selected, or false for any other id.
            if (DeviceTypeChecker.isTelevisionMode(this@SetupActivity)) {
                navigationRail?.setOnItemSelectedListener {
                    return@setOnItemSelectedListener when (it.itemId) {
                        R.id.action_privacy_policy -> {
                            privacyPolicyLoadUrl()
                            true
                        }

                        R.id.action_terms_of_use -> {
                            termsOfUseLoadUrl()
                            true
                        }

                        R.id.action_disclaimer -> {
                            disclaimerLoadUrl()
                            true
                        }

                        else -> false
                    }
                }
            } else if (!DeviceTypeChecker.compactScreen(this@SetupActivity)) {
                navigationRail?.setOnItemSelectedListener {
                    return@setOnItemSelectedListener when (it.itemId) {
                        R.id.action_privacy_policy -> {
                            privacyPolicyLoadUrl()
                            true
                        }

                        R.id.action_terms_of_use -> {
                            termsOfUseLoadUrl()
                            true
                        }

                        R.id.action_disclaimer -> {
                            disclaimerLoadUrl()
                            true
                        }

                        else -> false
                    }
                }
            } else {
                navigationView?.setOnItemSelectedListener {
                    return@setOnItemSelectedListener when (it.itemId) {
                        R.id.action_privacy_policy -> {
                            privacyPolicyLoadUrl()
                            true
                        }

                        R.id.action_terms_of_use -> {
                            termsOfUseLoadUrl()
                            true
                        }

                        R.id.action_disclaimer -> {
                            disclaimerLoadUrl()
                            true
                        }

                        else -> false
                    }
                }
            }
            // Each toggle writes straight to send_data, so the stored value always follows the
            // switch.
            binding.sendData.setOnCheckedChangeListener { _, isChecked ->
                dataStorePreferenceManager.putBoolean("send_data", isChecked)
            }
            // complete is enabled at full opacity only while checkEula is checked. Unchecking it
            // dims complete back to 0.3 and disables it again.
            binding.checkEula.setOnCheckedChangeListener { _, isChecked ->
                binding.complete.isEnabled = isChecked
                if (isChecked) binding.complete.alpha = 1f
                else binding.complete.alpha = .3f
            }
            binding.complete.setOnClickListener {
                // The agreement is saved before LauncherActivity starts. finishAffinity then
                // closes this activity and the activities below it in the same task, so Back
                // cannot return to the setup screen.
                DataStoreManager.initSaveBoolean("isEulaAgree", true)
                startActivity(
                    Intent(context, LauncherActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY
                                or Intent.FLAG_ACTIVITY_NEW_TASK
                                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                )
                finishAffinity()
            }
        }
        // Applies the shared WebViewSettings configuration to this WebView. The call is made
        // outside the coroutine, directly after it is launched.
        WebViewSettings.initWebViewSettings(
            this@SetupActivity,
            binding.webView
        )
    }

    override fun onDestroy() {
        // The WebView's lifecycle calls are forwarded before the activity's own callbacks in
        // onDestroy and onPause, and after them in onResume.
        binding.webView.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        binding.webView.onPause()
        super.onPause()
    }

    override fun onRestoreInstanceState(state: Bundle) {
        // Any exception thrown while restoring state is caught and ignored, so the activity
        // carries on without the restored state. onSaveInstanceState handles saving the same way.
        try {
            super.onRestoreInstanceState(state)
        } catch (_: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume re-reads send_data, defaulting to true. Setting isChecked fires the change
        // listener whenever the state flips, which writes the same value back to the store.
        binding.sendData.isChecked = dataStorePreferenceManager.getBoolean("send_data", true)
        binding.webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
        } catch (_: Exception) {
        }
    }

    private inner class WebEngineChromeClient : WebChromeClient() {

        /**
         * The horizontal bar mirrors the load percentage and hides only at exactly 100. Off a TV,
         * every progress update also collapses the app bar.
         */
        override fun onProgressChanged(view: WebView, progress: Int) {
            binding.progressHorizontal.progress = progress
            if (progress == 100) {
                binding.progressHorizontal.hide()
            } else {
                binding.progressHorizontal.show()
            }
            if (!DeviceTypeChecker.isTelevisionMode(this@SetupActivity)) {
                binding.appbar.setExpanded(false)
            }
        }
    }

    @Suppress("DEPRECATION")
    private inner class WebEngineClient : WebViewClientCompat() {
        /**
         * The WebView is captured when the client is built. It is nulled after a renderer kill so
         * that it is removed and destroyed only once.
         */
        private var mWebView: WebView? = binding.webView

        @SuppressLint("JavascriptInterface")
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Both checkboxes unlock after any page finishes loading, so consent and the data
            // choice become available only once a document has been shown.
            binding.checkEula.isEnabled = true
            binding.sendData.isEnabled = true
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            // Determine whether the process has crashed or has been killed
            if (!detail.didCrash()) {
                // Renderer was killed by the system; drop the tracked WebView, if any.
                if (mWebView != null) {
                    (mWebView!!.parent as ViewGroup).removeView(mWebView)
                    mWebView!!.destroy()
                    mWebView = null
                }
                // By returning true, the host application assumes responsibility for
                // any cleanup required.
                return true
            }

            // Renderer crashed; returning false leaves the crash unhandled.
            return false
        }
    }
}
