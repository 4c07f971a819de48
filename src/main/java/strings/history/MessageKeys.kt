/*
 * Holds one mutable string, the text that begins a HistoryViewModel(title= rendering.
 */
package strings.history

object MessageKeys {
    @JvmField
    var TO_STRING_PREFIX = "HistoryViewModel(title="
}
