/*
 * Walks the user through accepting the privacy policy and terms of use before the app proper
 * starts. On each start, checkSetupConnection tries two online hosts in turn, picks the first
 * reachable pair of documents or the bundled asset files, and loads the privacy policy into the
 * WebView. The agreement checkbox is enabled only after a page reports full progress, and the
 * checkbox in turn gates the complete button. Completing stores the setup flags and relaunches
 * into LauncherActivity.
 */
package com.quanoro.application.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewCompat
import com.quanoro.application.BaseActivity
import com.quanoro.application.LauncherActivity
import com.quanoro.application.databinding.ActivitySetupEulaMainBinding
import com.quanoro.application.network.URLConnectionTask
import com.quanoro.application.preferences.AppConfig
import com.quanoro.application.report.CrashDialog
import com.quanoro.application.ui.RotationMode

class SetupActivity : BaseActivity() {
  private lateinit var binding: ActivitySetupEulaMainBinding

  private val context: Context = this

  /**
   * Both document addresses stay null until checkSetupConnection picks a source; the two buttons
   * read whichever pair was chosen last.
   */
  private var privacy_policy_url: String? = null
  private var terms_of_use: String? = null

  inner class WebEngineClient : WebViewClientCompat() {
    override fun onPageFinished(view: WebView, url: String) {
      super.onPageFinished(view, url)
      binding.progressbar.b()
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
      super.onPageStarted(view, url, favicon)
      binding.progressbar.d()
    }
  }

  inner class WebEngineChromeClient : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
      // The WebView is hidden on every progress update and shown again only at 100, so a partly
      // loaded page is never visible.
      binding.webView.visibility = View.INVISIBLE
      binding.progressbar.d()
      binding.progressbar.progress = newProgress
      if (newProgress == 100) {
        binding.progressbar.b()
        binding.webView.visibility = View.VISIBLE
        // Any fully loaded page, online or bundled, unlocks the checkbox, and nothing here
        // disables it again.
        binding.checkEula.setEnabled(true)
      }
    }
  }

  // Tries the main site first, then the EULA host, and finally falls back to the bundled copies.
  private fun checkSetupConnection() {
    val siteCheckTask = URLConnectionTask("https://company.example")
    val eulaCheckTask = URLConnectionTask("https://eula.company.example")

    // The second host is checked only inside the failure branch, so it is contacted only when the
    // first reports offline.
    siteCheckTask.checkHttpStatusCode { isOnline ->
      if (isOnline) {
        privacy_policy_url = "https://company.example/privacy-policy-eula"
        terms_of_use = "https://company.example/terms-of-use-eula"
        binding.webView.loadUrl(privacy_policy_url.toString())
      } else {
        eulaCheckTask.checkHttpStatusCode { isOnlineAlt ->
          if (isOnlineAlt) {
            privacy_policy_url = "https://eula.company.example/privacy-policy"
            terms_of_use = "https://eula.company.example/terms-of-use"
          } else {
            privacy_policy_url = "file:///android_asset/privacy-policy.txt"
            terms_of_use = "file:///android_asset/terms-of-use.txt"
          }
          // The reachable-host case and the asset case share this single load of the privacy
          // policy.
          binding.webView.loadUrl(privacy_policy_url.toString())
        }
      }
    }
  }

  /**
   * Returns null when no WebView package is reported, and the user agent string below then
   * contains the text null in place of a version.
   */
  private fun getWebViewVersion() = WebViewCompat.getCurrentWebViewPackage(context)?.versionName

  override fun onCreate(savedInstanceState: Bundle?) {
    RotationMode.setFullMode(this)
    super.onCreate(savedInstanceState)
    try {
      binding = ActivitySetupEulaMainBinding.inflate(layoutInflater)
      setContentView(binding.root)
      // The checkbox waits for a finished page load, and the button waits for the checkbox.
      binding.checkEula.setEnabled(false)
      binding.complete.setEnabled(false)
      val webSettings = binding.webView.getSettings()
      // The user agent imitates mobile Chrome, built from the device's Android release and the
      // installed WebView version.
      binding.webView
          .getSettings()
          .setUserAgentString(
              "Mozilla/5.0 (Linux; Android "
                  + Build.VERSION.RELEASE
                  + "; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/"
                  + getWebViewVersion()
                  + " Mobile Safari/537.36")
      webSettings.setCacheMode(WebSettings.LOAD_DEFAULT)
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
      webSettings.setUseWideViewPort(true)
      webSettings.setLoadWithOverviewMode(true)
      webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING)
      webSettings.setJavaScriptEnabled(true)
      webSettings.setLoadsImagesAutomatically(true)
      webSettings.setSupportZoom(true)
      webSettings.setBuiltInZoomControls(false)
      webSettings.setDisplayZoomControls(false)
      webSettings.setMediaPlaybackRequiresUserGesture(false)
      binding.webView.setVerticalScrollBarEnabled(true)
      binding.webView.setHorizontalScrollBarEnabled(true)
      binding.webView.setScrollbarFadingEnabled(true)
      binding.webView.setWebViewClient(WebEngineClient())
      binding.webView.setWebChromeClient(WebEngineChromeClient())
      binding.privacyPolicy.setOnClickListener{
        binding.webView.loadUrl(privacy_policy_url.toString())
      }
      binding.termsOfUse.setOnClickListener{
        binding.webView.loadUrl(terms_of_use.toString())
      }
      // Unticking the box disables the button again, so completing always needs a ticked box.
      binding.checkEula.setOnCheckedChangeListener { _, b -> binding.complete.setEnabled(b) }
      binding.complete.setOnClickListener {
        AppConfig.prefs.edit().putBoolean("setup_20230310", true).apply()
        AppConfig.prefs.edit().putBoolean("send_data", true).apply()
        // The new task clears earlier screens, and finishAffinity then closes this activity and
        // those below it, so back cannot return to setup.
        startActivity(
            Intent(context, LauncherActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_NO_HISTORY))
        finishAffinity()
      }
      // API 33 and later use the platform back dispatcher, while older versions use the AndroidX
      // one; both just close setup without storing any flag.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
              finish()
            }
      } else {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
              override fun handleOnBackPressed() {
                finish()
              }
            })
      }
    } catch (e: Exception) {
      // Any exception thrown while building the screen is caught here and reported through the
      // crash dialog rather than propagating out of onCreate.
      CrashDialog.initDialog(this)
    }
  }

  override fun onStart() {
    // This runs on every start, so returning to the screen checks the hosts again and reloads the
    // privacy policy over whatever page was shown.
    checkSetupConnection()
    super.onStart()
  }
}
