package app.util

import kotlin.enums.EnumEntriesList

internal object EnumEntriesUtils {
    /**
     * Builds an entries list over the given array, in the array's order.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntriesList<T> = EnumEntriesList(entries)
}
