/*
 * Adapts one class to several interfaces with thin bodies: clearing a list, passing camcorder
 * profile queries to the platform, supplying fresh concurrent maps and building a ComponentService
 * from a container. The companion object adds byte helpers: a binary search over a sorted,
 * newline-separated table, hex decoding, and UTF-8 encoding into ByteString.
 */
package bytes

import android.media.CamcorderProfile
import androidx.fragment.app.r0_2
import callbacks.FragmentListener
import camera.CamcorderProfileProvider
import components.ComponentContainer
import components.ComponentFactory
import dependencies.ComponentDependency
import dependencies.ComponentStore
import hex.HexUtil
import pool.Resetter
import stream.ByteString
import supplier.Supplier
import text.CharsetUtil
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap

class ByteUtils: Resetter, CamcorderProfileProvider, ComponentFactory, Supplier, FragmentListener {
	override fun onEvent(f: r0_2) {
	}

	/**
	 * Any argument that is not a list makes the cast throw ClassCastException.
	 */
	override fun reset(list: Any) {
		(list as MutableList<*>).clear()
	}

	override fun get(cameraId: Int, quality: Int): CamcorderProfile? {
		return CamcorderProfile.get(cameraId, quality)
	}

	override fun hasProfile(cameraId: Int, quality: Int): Boolean {
		return CamcorderProfile.hasProfile(cameraId, quality)
	}

	/**
	 * Each call returns a new empty map, so callers never share state through it.
	 */
	override fun get(): Any {
		return ConcurrentHashMap<Any, Any>()
	}

	/**
	 * Looks up config, dependency and store in that order and passes them to the constructor.
	 */
	override fun create(container: ComponentContainer): Any {
		return ComponentService(
			container.get(ComponentConfig::class.java),
			container.get(ComponentDependency::class.java),
			container.get(ComponentStore::class.java)
		)
	}

	companion object {
		/**
		 * Binary search over newline-separated [rules] for the entry equal to the dot-joined
		 * [punycodeLabels] starting at [labelIndex]. Returns the matching entry, or null.
		 */
		@JvmStatic
		fun lookupSuffix(rules: ByteArray, punycodeLabels: Array<ByteArray>, labelIndex: Int): String? {
			var low = 0
			var high = rules.size
			// The window [low, high) holds byte offsets, and mid is moved back to an entry
			// boundary so each round tests a whole entry. Both scans need a '\n' after every
			// entry, including the last.
			while (low < high) {
				// Step back from the midpoint to the '\n' that precedes an entry.
				var mid = (low + high) / 2
				while (mid > -1 && rules[mid] != '\n'.code.toByte()) {
					mid--
				}
				val start = mid + 1

				// Find the '\n' that ends this entry.
				var ruleLength = 1
				while (rules[start + ruleLength] != '\n'.code.toByte()) {
					ruleLength++
				}
				val end = start + ruleLength

				// Compare the labels, joined by '.', against the entry byte by byte.
				var currentLabel = labelIndex
				var expectDot = false
				var labelByteIndex = 0
				var ruleByteIndex = 0
				var compareResult: Int
				while (true) {
					val labelByte: Int
					if (expectDot) {
						labelByte = '.'.code
						expectDot = false
					} else {
						labelByte = punycodeLabels[currentLabel][labelByteIndex].toInt() and 0xff
					}
					compareResult = labelByte - (rules[start + ruleByteIndex].toInt() and 0xff)
					if (compareResult != 0) break
					ruleByteIndex++
					labelByteIndex++
					if (ruleByteIndex == ruleLength) break
					// When a label runs out, the next round matches a '.', and the -1 becomes 0
					// after the increment. For example, the labels co and uk match the entry co.uk
					// as c, o, '.', u, k.
					if (punycodeLabels[currentLabel].size != labelByteIndex) continue
					if (currentLabel == punycodeLabels.size - 1) break
					currentLabel++
					expectDot = true
					labelByteIndex = -1
				}

				// A positive difference means the labels sort after this entry, so the search
				// moves past its '\n'. A negative one falls through to high = mid.
				if (compareResult >= 0) {
					if (compareResult > 0) {
						low = end + 1
						continue
					}
					// Equal so far: the remaining lengths decide.
					val ruleBytesLeft = ruleLength - ruleByteIndex
					var labelBytesLeft = punycodeLabels[currentLabel].size - labelByteIndex
					for (index in currentLabel + 1 until punycodeLabels.size) {
						labelBytesLeft += punycodeLabels[index].size
					}
					// With a matching prefix, more label bytes left means the labels sort later
					// and fewer means earlier. Equal counts return the entry, and for co.uk both
					// counts are 0.
					if (labelBytesLeft >= ruleBytesLeft) {
						if (labelBytesLeft <= ruleBytesLeft) {
							return String(rules, start, ruleLength, StandardCharsets.UTF_8)
						}
						low = end + 1
						continue
					}
				}
				high = mid
			}
			return null
		}

		@JvmStatic
		fun decodeHex(s: String): ByteString {
			require(s.length % 2 == 0) { "Unexpected hex string: $s" }

			val result = ByteArray(s.length / 2)
			for (i in result.indices) {
				// Each pair becomes high digit times 16 plus low digit, so digit values 15 and 15
				// give 255, which is stored as the byte -1.
				val d1 = HexUtil.digitValue(s[i * 2]) shl 4
				val d2 = HexUtil.digitValue(s[i * 2 + 1])
				result[i] = (d1 + d2).toByte()
			}
			return ByteString(result)
		}

		@JvmStatic
		fun encodeUtf8(s: String): ByteString {
			return ByteString(s.toByteArray(CharsetUtil.utf8))
				.apply { utf8 = s }
		}
	}
}
