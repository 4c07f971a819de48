/*
 * Shows an upgrade screen whose two buttons open Play Store listings through an object built by
 * q.d_2. Before the buttons are wired, that object is given custom-tab extras, a toolbar colour
 * and a close icon. onCreate sets the rotation mode before super.onCreate, then inflates the
 * layout and sets up the toolbar and back handling. Both click listeners reuse the single builder,
 * so its configuration is shared by both buttons. Any exception during setup is routed to
 * CrashDialog instead of propagating.
 */
package com.quanoro.application.activity

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.window.OnBackInvokedCallback
import com.quanoro.application.AppManager
import com.quanoro.application.AppResources
import com.quanoro.application.BaseActivity
import com.quanoro.application.databinding.ActivityPlusBinding
import com.quanoro.application.report.CrashDialog
import com.quanoro.application.ui.DeviceType
import com.quanoro.application.ui.RotationMode
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

class
PlusActivity : BaseActivity() {
    private lateinit var binding: ActivityPlusBinding
    private val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate, so the rotation mode is applied before any base-class
        // setup.
        RotationMode.setFullMode(this)
        super.onCreate(savedInstanceState)
        try {
            binding = ActivityPlusBinding.inflate(
                layoutInflater
            )
            setContentView(binding.root)
            val appBarLayout = findViewById<AppBarLayout>(AppResources.id.appbar)
            val toolbar = findViewById<MaterialToolbar>(AppResources.id.toolbar)
            setSupportActionBar(toolbar)
            setTitle(AppResources.string.plus_version_upgrade)
            // In car mode the app bar starts collapsed.
            if (DeviceType.isCarMode(this)) {
                appBarLayout.setExpanded(false)
            }

            /**
             * Open a custom tab
             */
            val builder = q.d_2()

            /**
             * Setting Title
             */
            val customTabsIntent = builder.a
            customTabsIntent.putExtra(
                "android.support.customtabs.extra.TITLE_VISIBILITY",
                1
            )

            /**
             * Disable URL Bar Hiding
             */
            customTabsIntent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false)

            /**
             * Sending to an Exported Activity
             */
            customTabsIntent.putExtra("android.support.customtabs.extra.SEND_TO_EXTERNAL_HANDLER", true)

            builder.e(2)

            builder.b()

            builder.d()

            /**
             * Set Color Scheme
             */
            val colorSchemeParams = Bundle()
            // Or-ing with -0x1000000 (0xFF000000) forces full alpha: a value of 0x00123456 becomes
            // 0xFF123456, so the toolbar colour is always opaque.
            colorSchemeParams.putInt(
                "android.support.customtabs.extra.TOOLBAR_COLOR",
                E.c_2.a(
                    context,
                    AppResources.color.md_theme_background
                ) or -0x1000000
            )
            builder.d = colorSchemeParams
            builder.c()
            val back = com.bumptech.glide.d_2.h(context, AppResources.drawable.ic_navigate_home)
            // The close icon extra is added only when the drawable resolves; with null, no
            // CLOSE_BUTTON_ICON extra is set.
            if (back != null) {
                I.a_2.g(
                    back,
                    E.c_2.a(context, AppResources.color.md_theme_onBackground)
                )
                customTabsIntent.putExtra(
                    "android.support.customtabs.extra.CLOSE_BUTTON_ICON",
                    O1.a_2.V(back)
                )
            }

            // Both listeners call builder.a() at click time, so each click builds from the
            // builder's state at that moment; the two Play Store URLs differ only in the package
            // id.
            binding.upgrade.setOnClickListener { v: View ->
                builder.a().A(
                    this@PlusActivity.context,
                    Uri.parse("https://play.google.com/store/apps/details?id=${AppManager.PlusPackage.plus_package}")
                )
            }
            binding.quanoroPlus.setOnClickListener { v: View ->
                builder.a().A(
                    this@PlusActivity.context,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.quanoro.plus")
                )
            }
            // API 33 and later register on the platform back-invoked dispatcher, and older
            // versions register an enabled callback on the back-pressed dispatcher; either way,
            // back just finishes the activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                R.e_2.x(
                    getOnBackInvokedDispatcher(),
                    OnBackInvokedCallback { finish() })
            } else {
                getOnBackPressedDispatcher().a(
                    this,
                    object : a.H_2(true) {
                        override fun handleOnBackPressed() {
                            finish()
                        }
                    })
            }
        } catch (e: Exception) {
            CrashDialog.initDialog(this)
        }
    }
}
