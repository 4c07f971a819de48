/*
 * Shows the about screen: a fixed version label, a shortcut to the system app-details page, and
 * buttons that open several social and messaging pages. All the link buttons share one builder
 * configured with Custom Tabs extras. On television the app-details shortcut is an on-screen
 * button instead of a toolbar menu item, and in car mode the app bar starts collapsed. All setup
 * runs inside one try block, so any failure shows the crash dialog rather than a partly built
 * screen.
 */
package com.quanoro.application.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.window.OnBackInvokedDispatcher

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import O1.a_2

import com.quanoro.application.BaseActivity
import com.quanoro.application.R
import com.quanoro.application.databinding.ActivityAboutBinding
import com.quanoro.application.report.CrashDialog
import com.quanoro.application.ui.DeviceType
import com.quanoro.application.ui.RotationMode
import com.bumptech.glide.d_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

class AboutActivity : BaseActivity() {

    private val context: Context = this
    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        RotationMode.setFullMode(this)
        super.onCreate(savedInstanceState)

        try {
            binding = ActivityAboutBinding.inflate(layoutInflater)
            setContentView(binding.root)

            val mToolbar = findViewById<MaterialToolbar>(com.quanoro.application.R.id.toolbar)
            val mAppBarLayout: AppBarLayout = findViewById(com.quanoro.application.R.id.appbar)
            setSupportActionBar(mToolbar)
            setTitle(com.quanoro.application.R.string.settings_about)

            if (DeviceType.isCarMode(this)) {
                mAppBarLayout.setExpanded(false)
            }

            // The listener is attached only on television, where no menu is inflated. The ?. call
            // skips it when the current layout variant lacks the view, because view binding makes
            // such fields nullable.
            if (DeviceType.isTelevisionMode(this)) {
                binding.otherSettings?.setOnClickListener {
                    val appSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", context.packageName, null)
                    appSettings.data = uri
                    startActivity(appSettings)
                }
            }

            // The label is a fixed literal, not read from the installed package, so it must be
            // edited by hand for each release.
            val versionName = "PurpleWaterfall-24.05.20 (310000135)"
            binding.textVersionName.text = versionName

            // The builder is configured once here and shared by every link handler below, so
            // anything set on it applies to all seven links.
            val customTabsIntentBuilder: q.d_2 = q.d_2().apply {
                // Show the page title, keep the URL bar visible, allow external handlers
                a.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
                a.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false)
                a.putExtra("android.support.customtabs.extra.SEND_TO_EXTERNAL_HANDLER", true)
                e(2)
                b()
                d()
                // OR-ing with 0xff000000 forces a fully opaque alpha byte: a resource colour of
                // 0x00202020 becomes 0xFF202020, and an already opaque colour is unchanged.
                val colorSchemeParams = Bundle()
                colorSchemeParams.putInt(
                    "android.support.customtabs.extra.TOOLBAR_COLOR",
                    ContextCompat.getColor(context, R.color.md_theme_background) or 0xff000000.toInt()
                )
                d = colorSchemeParams
                c()

                // The icon is tinted with the onBackground colour before it is passed through
                // a_2.V. If d_2.h returns null, no close-button icon extra is added.
                d_2.h(
                    context,
                    R.drawable.ic_navigate_home
                )?.let { drawable ->
                    DrawableCompat.setTint(
                        drawable,
                        ContextCompat.getColor(context, R.color.md_theme_onBackground)
                    )
                    a.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", a_2.V(drawable))
                }
            }

            // signalQr is shown unconditionally whenever the inflated layout contains it.
            binding.signalQr?.visibility = View.VISIBLE

            // Each handler is bound only if its view exists in the layout variant, and the seven
            // handlers differ only in the fixed URI they open.
            binding.whatsapp?.setOnClickListener { openWhatsapp(customTabsIntentBuilder) }
            binding.signal?.setOnClickListener { openSignal(customTabsIntentBuilder) }
            binding.x?.setOnClickListener { openX(customTabsIntentBuilder) }
            binding.threads?.setOnClickListener { openThreads(customTabsIntentBuilder) }
            binding.instagram?.setOnClickListener { openInstagram(customTabsIntentBuilder) }
            binding.facebook?.setOnClickListener { openFacebook(customTabsIntentBuilder) }
            binding.youtube?.setOnClickListener { openYoutube(customTabsIntentBuilder) }

            // API 33 and above use the platform back-invoked dispatcher, and older versions use
            // the AndroidX callback. Both simply finish the activity.
            if (Build.VERSION.SDK_INT >= 33) {
                onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT
                ) { finish() }
            } else {
                onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        finish()
                    }
                })
            }
        } catch (e: Exception) {
            CrashDialog.initDialog(this)
        }
    }

    /**
     * Both branches return true so the menu is displayed, but on television nothing is inflated,
     * so it stays empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!DeviceType.isTelevisionMode(this)) {
            menuInflater.inflate(R.menu.activity_about_menu, menu)
            return true
        }
        return true
    }

    /**
     * Menu clicks are ignored on television, which matches the missing menu there. Even after
     * handling other_settings, the call still falls through to super, and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!DeviceType.isTelevisionMode(this)) {
            if (item.itemId == R.id.other_settings) {
                val site_settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", context.packageName, null)
                site_settings.data = uri
                startActivity(site_settings)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each open method calls a() on the shared builder and passes this context and a fixed URI to
     * A. Apart from that URI the seven methods are identical, so a new link only needs a new
     * method and a binding above.
     */
    private fun openWhatsapp(customTabsIntentBuilder: q.d_2) {
        customTabsIntentBuilder.a().A(context, Uri.parse("https://wa.me/+15555550123"))
    }

    private fun openSignal(customTabsIntentBuilder: q.d_2) {
        customTabsIntentBuilder.a().A(context, Uri.parse("https://signal.me/#p/+15555550123"))
    }

    private fun openX(customTabsIntentBuilder: q.d_2) {
        customTabsIntentBuilder.a().A(context, Uri.parse("https://x.com/sampleapps"))
    }

    private fun openThreads(customTabsIntentBuilder: q.d_2) {
        customTabsIntentBuilder.a().A(context, Uri.parse("https://www.threads.net/@sampleapps"))
    }

    private fun openInstagram(customTabsIntentBuilder: q.d_2) {
        customTabsIntentBuilder.a()
            .A(context, Uri.parse("https://www.instagram.com/sampleapps"))
    }

    private fun openFacebook(customTabsIntentBuilder: q.d_2) {
        customTabsIntentBuilder.a().A(context, Uri.parse("https://www.facebook.com/sampleapps"))
    }

    private fun openYoutube(customTabsIntentBuilder: q.d_2) {
        customTabsIntentBuilder.a().A(context, Uri.parse("https://www.youtube.com/@sampleapps"))
    }
}
