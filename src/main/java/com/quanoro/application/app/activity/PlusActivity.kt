/*
 * Upgrade screen with a titled toolbar and two buttons. Each button opens CustomTabsActivity with
 * a Play Store listing URL in the "website_url" extra. One URL uses the package id from
 * MainApplication.PlusPackage.plus_package, and the other uses a fixed package id.
 */
package com.quanoro.application.app.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quanoro.application.R
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.MainApplication
import com.quanoro.application.app.activity.customtabs.CustomTabsActivity
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.app.views.ToolbarHelper
import com.quanoro.application.databinding.ActivityPlusBinding

/**
 * Plus version upgrade Activity
 */
class PlusActivity : BaseActivity() {

  private lateinit var binding: ActivityPlusBinding
  /**
   * Holds the activity itself and is used as the Context when building the intents in the click
   * listeners.
   */
  private val context: Context = this

  override fun onCreate(savedInstanceState: Bundle?) {
    // Applied before super.onCreate, as on the home screen, so the orientation rule is set before
    // the window is created.
    DisplayOrientationManager.isFullOrientation(this)
    super.onCreate(savedInstanceState)
    binding = ActivityPlusBinding.inflate(layoutInflater)
    setContentView(binding.root)
    ToolbarHelper.setupAppBarAndToolbar(
        this, R.id.appbar, R.id.toolbar, R.string.plus_version_upgrade)
    // The listing is opened inside the app through CustomTabsActivity, which reads the URL from
    // the "website_url" extra, rather than by handing the link to the Play Store app.
    binding.upgrade.setOnClickListener {
      val intent = Intent(context, CustomTabsActivity::class.java)
      intent.putExtra(
          "website_url",
          "https://play.google.com/store/apps/details?id=${MainApplication.PlusPackage.plus_package}")
      startActivity(intent)
    }
    binding.quanoroPlus.setOnClickListener {
      val intent = Intent(context, CustomTabsActivity::class.java)
      intent.putExtra(
          "website_url",
          "https://play.google.com/store/apps/details?id=com.quanoro.plus")
      startActivity(intent)
    }
  }
}
