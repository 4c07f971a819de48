/*
 * Hosts the tabs screen: it applies the secure-window preference, inflates the binding, attaches
 * click handlers to three buttons and makes back navigation finish the activity. Any exception
 * during setup shows a crash dialog instead of propagating.
 */
package com.quanoro.application.tabs

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.window.OnBackInvokedDispatcher

import androidx.activity.OnBackPressedCallback

import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.databinding.ActivityTabsBinding
import com.quanoro.application.report.CrashDialog

class TabsActivity : BaseActivity() {
    private lateinit var binding: ActivityTabsBinding
    private val context: Context = this

    public override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE blocks screenshots and screen recording; it is set or cleared before
        // super.onCreate and before the content view, so the window has the flag before anything
        // is drawn.
        if (DataStorePreferenceManager(this).getBoolean("secure_window", false)) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            // Clearing it explicitly drops the flag if the window already had it set, such as when
            // it was set earlier.
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        super.onCreate(savedInstanceState)
        // Setup failures raised from here onward open CrashDialog instead of crashing, leaving the
        // activity without a content view.
        try {
            binding = ActivityTabsBinding.inflate(layoutInflater)
            setContentView(binding.root)

            // Method references bind each button to a private handler that receives the clicked
            // view.
            binding.addNewtab.setOnClickListener(this::onAddNewTabClick)
            binding.standardTabs.setOnClickListener(this::onStandardTabsClick)
            binding.privateTabs.setOnClickListener(this::onPrivateTabsClick)

            // API 33 and above uses the platform back dispatcher; older releases use the androidx
            // callback, which is tied to this activity's lifecycle and starts enabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT
                ) { finish() }
            } else {
                onBackPressedDispatcher.addCallback(
                    this,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            finish()
                        }
                    }
                )
            }
        } catch (e: Exception) {
            CrashDialog.initDialog(this)
        }
    }

    private fun onAddNewTabClick(view: View) {
    }

    private fun onStandardTabsClick(view: View) {
    }

    private fun onPrivateTabsClick(view: View) {
    }
}
