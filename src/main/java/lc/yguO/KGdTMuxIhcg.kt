/*
 * Four reassignable Java-static strings: two words, a single space and a dotted package-style
 * name.
 */
package lc.yguO

object KGdTMuxIhcg {
    @JvmField
    var NXKQjUVhhvIy = "use_custom_home"
    @JvmField
    var PEeTjUFKglgdvl = "bottom"
    @JvmField
    var qILa = " "
    @JvmField
    var xpydmi = "com.quanoro.quicksearch"
}
