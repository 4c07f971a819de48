/*
 * Lists the in-memory URL history on a screen with a toolbar and closes on back. onCreate binds an
 * ArrayAdapter over HistoryItem.historyList, and any exception during setup goes to CrashDialog.
 */
package com.quanoro.application.history

import android.os.Build
import android.os.Bundle
import android.widget.ArrayAdapter
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import com.quanoro.application.BaseActivity
import com.quanoro.application.R
import com.quanoro.application.databinding.ActivityHistoryBinding
import com.quanoro.application.report.CrashDialog
import com.google.android.material.appbar.MaterialToolbar

class HistoryListActivity : BaseActivity() {
    private lateinit var binding: ActivityHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            binding = ActivityHistoryBinding.inflate(
                layoutInflater
            )
            setContentView(binding.root)
            val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
            setSupportActionBar(toolbar)
            setTitle(R.string.action_history)
            // An ArrayAdapter given only a layout id needs history_list_item to be a TextView. The
            // adapter reads the list that HistoryItem hands out, so URLs added later appear only
            // after the adapter is notified or the screen is recreated.
            val historyList = ArrayAdapter(
                this,
                R.layout.history_list_item,
                HistoryItem.historyList
            )
            binding.historyList.adapter = historyList

            // Back finishes the activity on every API level: on API 33 and up through
            // closeActivity at default priority, and on older versions through an always-enabled
            // callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                onBackInvokedDispatcher
                    .registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                        this::closeActivity
                    )
            } else {
                @Suppress("DEPRECATION")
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

    private fun closeActivity() {
        finish()
    }
}
