/*
 * Holds one mutable string, the domain suffix ".gov".
 */
package x3.iR

object CjqwnusaSHRRq {
    @JvmField
    var QjBzMCPhorjCJ = ".gov"
}
