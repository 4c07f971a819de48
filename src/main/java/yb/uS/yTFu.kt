/*
 * Holds one mutable string, "google", the value tests store as search_engine.
 */
package yb.uS

object yTFu {
    @JvmField
    var DtiMsFIJBWmNXXs = "google"
}
