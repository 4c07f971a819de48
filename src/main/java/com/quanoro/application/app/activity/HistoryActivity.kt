/*
 * Shows the saved browsing history newest first and lets the user reopen, delete or bulk-clear it.
 * In onCreate a coroutine reads the entries from HistoryDataStore, builds the adapter over that
 * same mutable list, and only then fills the list view; deleting, clearing and showHistory all
 * read `historys` and `adapter` after that point. Deleting one entry removes its JSON string from
 * the stored set and then from the list. The clear dialog wipes whichever kinds of WebView data
 * are ticked and saves the ticks so they come back next time.
 */
package com.quanoro.application.app.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.quanoro.application.R
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.history.HistoryAdapter
import com.quanoro.application.app.history.HistoryDataStore
import com.quanoro.application.app.history.HistoryViewModel
import com.quanoro.application.app.preferences.DataStoreManager
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.app.views.ToolbarHelper
import com.quanoro.application.app.webview.WebViewSingleton
import com.quanoro.application.databinding.ActivityHistoryBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.launch
import lc.yguO.KGdTMuxIhcg
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey

class HistoryActivity : BaseActivity() {

    private lateinit var binding: ActivityHistoryBinding
    private lateinit var adapter: HistoryAdapter
    private lateinit var historys: MutableList<HistoryViewModel>
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager
    /**
     * Used as the Context for the dialog builder, the history store and the database and cache
     * calls below.
     */
    val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate.
        DisplayOrientationManager.isTabletOrientation(this)
        super.onCreate(savedInstanceState)

        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ToolbarHelper.setupAppBarAndToolbar(this, R.id.appbar, R.id.toolbar, R.string.action_history)

        dataStorePreferenceManager = DataStorePreferenceManager(this)

        binding.actionClearHistory.setOnClickListener {
            clearWebViewHistoryDialog()
        }

        lifecycleScope.launch {
            // Newest first: timestamps 100, 300, 200 are listed as 300, 200, 100. The list is
            // mutable so that deleting and clearing can change it in place, and the adapter holds
            // this same instance.
            historys = HistoryDataStore.getHistory(applicationContext).sortedByDescending { it.timestamp }.toMutableList()

            // Opens MainActivityBottom only when the saved "toolbar_location" (default "top")
            // equals KGdTMuxIhcg.PEeTjUFKglgdvl; any other value opens MainActivity.
            val destinationActivity = if (dataStorePreferenceManager.getString("toolbar_location", "top") == KGdTMuxIhcg.PEeTjUFKglgdvl) {
                MainActivityBottom::class.java
            } else {
                MainActivity::class.java
            }

            adapter = HistoryAdapter(
                historys,
                { item ->
                    finish()
                    // This screen is finished first, and the chosen URL goes to the new activity
                    // as the "website_url" extra.
                    Intent(this@HistoryActivity, destinationActivity).apply {
                        putExtra("website_url", item.url)
                        addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        startActivity(this)
                    }
                },
                { item ->
                    lifecycleScope.launch {
                        // The position is found by equality in the current list at the moment of
                        // the tap.
                        deleteHistoryItem(historys.indexOf(item))
                    }
                }
            )

            binding.webHistoryList.adapter = adapter
            showHistory()
        }
    }

    private fun clearWebViewHistoryDialog() {
        val dialog = layoutInflater.inflate(R.layout.dialog_clear_web_history, null)

        val materialDialog = MaterialAlertDialogBuilder(context)
            .setTitle(getString(R.string.action_clear_history))
            .setView(dialog)
            .setNegativeButton(R.string.exit_dialog_cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
            .create()

        // These views come from the dialog's own inflated layout, not the activity's binding.
        val clearHistoryData = dialog.findViewById<MaterialCheckBox>(R.id.history_data)!!
        val clearCookiesData = dialog.findViewById<MaterialCheckBox>(R.id.cookies_data)!!
        val clearCachesData = dialog.findViewById<MaterialCheckBox>(R.id.caches_data)!!
        val clearFormData = dialog.findViewById<MaterialCheckBox>(R.id.forms_data)!!
        val clearAllDataBtn = dialog.findViewById<MaterialButton>(R.id.clear_data)!!

        // Setup checkbox listeners
        val checkChangeListener = CompoundButton.OnCheckedChangeListener { _, _ ->
            clearAllDataBtn.isEnabled = clearHistoryData.isChecked || clearCookiesData.isChecked ||
                    clearCachesData.isChecked || clearFormData.isChecked
        }

        // Listeners are attached before the saved states are restored below, so restoring them
        // fires the listener. With the defaults only history is ticked, so the clear button starts
        // enabled; if all four are unticked it stays disabled.
        clearHistoryData.setOnCheckedChangeListener(checkChangeListener)
        clearCookiesData.setOnCheckedChangeListener(checkChangeListener)
        clearCachesData.setOnCheckedChangeListener(checkChangeListener)
        clearFormData.setOnCheckedChangeListener(checkChangeListener)

        // Set initial checkbox states
        clearHistoryData.isChecked = DataStoreManager.initGetBoolean("history_clean", true)
        clearCookiesData.isChecked = DataStoreManager.initGetBoolean("cookie_clean", false)
        clearCachesData.isChecked = DataStoreManager.initGetBoolean("cache_clean", false)
        clearFormData.isChecked = DataStoreManager.initGetBoolean("form_clean", false)

        clearAllDataBtn.setOnClickListener {
            if (clearHistoryData.isChecked) {
                // The WebView's back/forward list is cleared right away, while the stored entries
                // are cleared in the coroutine below.
                WebViewSingleton.instance.clearHistory()

                lifecycleScope.launch {
                    val historyDataStore = HistoryDataStore.getHistoryDataStore(context)

                    // Clears every key in the history store, not only the "history" set.
                    historyDataStore.edit { preferences ->
                        preferences.clear()
                    }
                    // The list and adapter are emptied only after the store edit completes, so the
                    // screen then switches to the empty view.
                    historys.clear()
                    adapter.notifyDataSetChanged()
                    showHistory()
                }
            }

            if (clearCookiesData.isChecked) {
                try {
                    // Exceptions here are only printed, so cookie removal below still runs.
                    context.deleteDatabase("webview.db")
                    context.deleteDatabase("webviewCache.db")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val cookieManager = CookieManager.getInstance()
                // No completion callback is given; flush writes the cleared cookie store to disk.
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
            }

            if (clearCachesData.isChecked) {
                val cachDir =
                    context.cacheDir
                val webviewCacheDir =
                    File(context.cacheDir?.absolutePath + "/webviewCache")
                if (webviewCacheDir.exists()) {
                    // The webviewCache folder lies inside cacheDir and is removed first; the
                    // recursive delete of cacheDir then removes everything else there.
                    webviewCacheDir.deleteRecursively()
                }
                if (cachDir.exists()) {
                    cachDir.deleteRecursively()
                }
                // Also clears data stored through the WebView's web storage APIs.
                WebStorage.getInstance().deleteAllData()
            }

            if (clearFormData.isChecked) {
                WebViewSingleton.instance.clearFormData()
            }

            // The ticks are saved after the actions run, so the next dialog opens with the same
            // choices.
            DataStoreManager.initSaveBoolean("history_clean", clearHistoryData.isChecked)
            DataStoreManager.initSaveBoolean("cookie_clean", clearCookiesData.isChecked)
            DataStoreManager.initSaveBoolean("cache_clean", clearCachesData.isChecked)
            DataStoreManager.initSaveBoolean("form_clean", clearFormData.isChecked)

            // Shown at once, even if the history store is still being cleared in its coroutine.
            Snackbar.make(binding.root, getString(R.string.cleared_data_txt), Snackbar.LENGTH_LONG).show()

            materialDialog.dismiss()
        }

        materialDialog.show()
    }

    /**
     * Entries are stored as JSON strings in a string set, so removal works only when Gson
     * serialises the item to exactly the stored string; otherwise the set is written back
     * unchanged.
     */
    private suspend fun deleteHistoryItem(position: Int) {
        val gson = Gson()
        val item = historys[position]
        val historyDataStore: DataStore<Preferences> = HistoryDataStore.getHistoryDataStore(context)

        historyDataStore.edit { preferences ->
            val key = stringSetPreferencesKey("history")
            // A missing set is treated as empty, and writing it back creates the key.
            val currentHistorySet = preferences[key]?.toMutableSet() ?: mutableSetOf()

            currentHistorySet.remove(gson.toJson(item))

            preferences[key] = currentHistorySet
        }

        // The list is changed only after the store edit finishes, and the item's current index is
        // looked up again then, so both sides refer to the same entry.
        val index = historys.indexOf(item)
        if (index >= 0) {
            historys.removeAt(index)
            adapter.notifyItemRemoved(index)
        }
        // Recomputed after each deletion so removing the last entry shows the empty view.
        showHistory()
    }

    /**
     * With no entries only the empty view is visible; otherwise the list, divider and clear button
     * show and the empty view is gone.
     */
    private fun showHistory() {
        if (historys.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.actionClearHistory.visibility = View.GONE
            binding.historyDivider.visibility = View.GONE
            binding.webHistoryList.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.actionClearHistory.visibility = View.VISIBLE
            binding.historyDivider.visibility = View.VISIBLE
            binding.webHistoryList.visibility = View.VISIBLE
        }
    }
}
