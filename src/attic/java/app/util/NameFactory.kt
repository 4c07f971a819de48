package app.util

/** Functions that each wrap a name in a new [f2.d_2]. */
internal object NameFactory {
    /**
     * Each call makes a new instance; all five functions behave the same.
     */
    @JvmStatic
    fun newName(name: String) = f2.d_2(name)
    @JvmStatic
    fun newNameAlt(name: String) = f2.d_2(name)
    @JvmStatic
    fun newNameSecond(name: String) = f2.d_2(name)
    @JvmStatic
    fun newNameThird(name: String) = f2.d_2(name)
    @JvmStatic
    fun newNameFourth(name: String) = f2.d_2(name)
}
