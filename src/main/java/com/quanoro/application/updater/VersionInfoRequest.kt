package com.quanoro.application.updater

import android.content.Context
import com.google.gson.Gson
import com.quanoro.application.BuildConfig
import com.quanoro.application.app.preferences.DataStoreManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches `<base>/<name>.json` from the update server. The base address is the "update_server"
 * setting (DataStoreManager); stubs/updateserver/UpdateServer.java serves such files locally.
 */
class VersionInfoRequest {

    /** [callback] runs on the main thread; it gets null when the fetch or the parse fails. */
    fun fetchVersionInfo(context: Context, name: String, callback: (VersionInfo?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val versionInfo = try {
                val base = DataStoreManager.initGetString(UPDATE_SERVER_KEY, DEFAULT_UPDATE_SERVER)
                val request = Request.Builder().url("${base.trimEnd('/')}/$name.json").build()
                OkHttpClient().newCall(request).execute().use { response ->
                    if (response.isSuccessful) Gson().fromJson(response.body?.string(), VersionInfo::class.java) else null
                }
            } catch (e: Exception) {
                null
            }
            withContext(Dispatchers.Main) { callback(versionInfo) }
        }
    }

    object UpdateCheck {
        fun isUpdateAvailable(versionCode: Int): Boolean = versionCode > BuildConfig.VERSION_CODE
    }

    companion object {
        const val UPDATE_SERVER_KEY = "update_server"
        const val DEFAULT_UPDATE_SERVER = "https://update.vendor.example"
    }
}
