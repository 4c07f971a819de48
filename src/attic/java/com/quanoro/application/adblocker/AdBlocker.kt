/*
 * Loads ad-block rules from a zipped asset into a set and matches URLs against them by substring.
 * Until init finishes loading on the IO dispatcher, shouldBlockAds returns false, and the volatile
 * flag publishes the loaded set to other threads.
 */
package com.quanoro.application.adblocker

import android.content.Context
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AdBlocker {
	@Volatile var isInitialized: Boolean = false
	private lateinit var adBlockFilters: HashSet<String>
	
	suspend fun init (context: Context) {
		adBlockFilters = loadAdBlockFilters (context)
		isInitialized = true
	}
	
	private suspend fun loadAdBlockFilters (context: Context): HashSet<String> = withContext (Dispatchers.IO) {
		val adBlockRules = HashSet<String> ()
		try {
			context.assets.open ("ultimate-ad-filter.zip").use { inputStream ->
				ZipInputStream (inputStream).use { zipInputStream: ZipInputStream ->
					var entry: ZipEntry? = zipInputStream.nextEntry
					while (entry != null) {
						if (entry.name == "ultimate-ad-filter.txt") {
							zipInputStream.bufferedReader ().useLines { lines ->
								lines.forEach { line: String ->
									// Skip blank lines and "!" comment lines
									if (line.isNotBlank () and (!line.startsWith ("!"))) {
										adBlockRules.add (line.trim ())
									}
								}
							}
							// Only the first entry with this exact name is read.
							break
						}
						entry = zipInputStream.nextEntry
					}
				}
			}
		} catch (e: IOException) {
			// Rules read before a failure are still returned, so init still marks the blocker
			// ready.
			e.printStackTrace ()
		}
		return@withContext adBlockRules
	}
	
	fun shouldBlockAds (url: String): Boolean {
		if (!isInitialized) return false
		// Rules are raw substrings, so a rule "ads" matches any URL that contains it anywhere.
		return adBlockFilters.any { url.contains (it) }
	}
}
