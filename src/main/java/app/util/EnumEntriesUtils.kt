/*
 * Wraps an enum's values array in the standard library's read-only EnumEntries list.
 */
package app.util

import kotlin.enums.EnumEntries

internal object EnumEntriesUtils {
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntries<T> = kotlin.enums.enumEntries(entries)
}
