/*
 * Loads URL substring filters from a zipped text asset on the IO dispatcher and reports whether a
 * URL contains any of them; until init finishes, every URL passes.
 */
package com.quanoro.application.app.adblocker

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.zip.ZipInputStream

object AdBlocker {
    private lateinit var adBlockFilters: HashSet<String>
    /**
     * Written after adBlockFilters is assigned, so a thread that reads true also sees the loaded
     * set; shouldBlockAds checks it before touching the lateinit field.
     */
    @Volatile var isInitialized = false

    private suspend fun loadAdBlockFilters(context: Context): HashSet<String> = withContext(Dispatchers.IO) {
        val filters = HashSet<String>()
        try {
            context.assets.open("ultimate-ad-filter.zip").use { inputStream ->
                ZipInputStream(inputStream).use { zis ->
                    var entry = zis.nextEntry
                    while (entry != null) {
                        if (entry.name == "ultimate-ad-filter.txt") {
                            BufferedReader(InputStreamReader(zis, Charsets.UTF_8), 8192).use { reader ->
                                reader.lineSequence().forEach { line ->
                                    if (line.isNotBlank() && !line.startsWith("!")) {
                                        filters.add(line.trim())
                                    }
                                }
                            }
                            break
                        }
                        entry = zis.nextEntry
                    }
                }
            }
        } catch (e: IOException) {
            // A read failure keeps whatever lines were added so far, possibly none, and init still
            // marks the blocker ready.
            e.printStackTrace()
        }
        filters
    }

    suspend fun init(context: Context) {
        adBlockFilters = loadAdBlockFilters(context)
        isInitialized = true
    }

    fun shouldBlockAds(url: String): Boolean {
        if (!isInitialized) return false

        if (adBlockFilters.isEmpty()) {
            return false
        }

        // A linear substring scan: the filter "banner" matches any URL with "banner" in its host,
        // path or query.
        return adBlockFilters.any { filter -> url.contains(filter) }
    }

}
