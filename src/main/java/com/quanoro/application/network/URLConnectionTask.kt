/*
 * Checks whether a URL answers with a 2xx status (OkHttp's isSuccessful) by sending a GET through
 * OkHttp, with the call wrapped by Firebase Performance tracing. checkHttpStatusCode runs
 * executeHttpRequest on the IO dispatcher and hands the Boolean to the callback on the main
 * dispatcher. An IOException anywhere in the request gives false instead of being thrown.
 */
package com.quanoro.application.network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class URLConnectionTask(private val url: String) {

    // Main thread callback for result
    fun checkHttpStatusCode(callback: (Boolean) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = try {
                executeHttpRequest()
            } catch (e: IOException) {
                false
            }
            // Switch back to the main thread for the callback
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }

    // Suspend function to perform HTTP request
    suspend fun executeHttpRequest(): Boolean = withContext(Dispatchers.IO) {
        try {
            val client = OkHttpClient()

            val request = Request.Builder()
                .url(url)
                .build()

            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            // use closes the response after the status is read, which releases the connection, and
            // it still closes if an exception is thrown.
            return@withContext response.use { it.isSuccessful }
        } catch (e: IOException) {
            return@withContext false
        }
    }
}
