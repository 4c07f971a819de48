/*
 * Shows an upgrade screen with a titled toolbar and two buttons. Each button opens
 * CustomTabsActivity with a "website_url" extra pointing at a Play Store details page. The upgrade
 * button builds its page from BaseApplication.PlusPackage.plus_package, while the other button
 * uses a fixed package id.
 */
package com.quanoro.application.activity.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quanoro.application.R
import com.quanoro.application.activity.customtabs.CustomTabsActivity
import com.quanoro.application.core.BaseApplication
import com.quanoro.application.databinding.ActivityPlusBinding
import com.quanoro.application.ui.components.ToolbarHelper
import com.quanoro.application.ui.utils.DisplayOrientationManager
import com.quanoro.application.utils.BaseActivity

class PlusActivity : BaseActivity() {
    private lateinit var binding: ActivityPlusBinding
    /**
     * Returns the activity itself, so the click lambdas below can build intents without qualifying
     * this.
     */
    private val context: Context
        get() = this
    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayOrientationManager.isFullOrientation(this@PlusActivity)
        super.onCreate(savedInstanceState)
        binding =
            ActivityPlusBinding.inflate(
                layoutInflater,
            )
        setContentView(binding.getRoot())
        ToolbarHelper.setupAppBarAndToolbar(this, R.id.appbar, R.id.toolbar, R.string.plus_version_upgrade)

        // The package id is appended when the button is clicked, so the URL reflects the value of
        // plus_package at that moment.
        binding.upgrade.setOnClickListener {
            startActivity(
                Intent(context, CustomTabsActivity::class.java)
                    .putExtra(
                        "website_url",
                        "https://play.google.com/store/apps/details?id=" + BaseApplication.PlusPackage.plus_package,
                    ),
            )
        }

        // Unlike the upgrade button, this one always targets the same hard-coded package.
        binding.quanoroPlus.setOnClickListener {
            startActivity(
                Intent(context, CustomTabsActivity::class.java)
                    .putExtra(
                        "website_url",
                        "https://play.google.com/store/apps/details?id=com.quanoro.plus",
                    ),
            )
        }
    }
}
