/*
 * One reassignable Java-static string holding a domain suffix.
 */
package kc.nbk

object fAlZEj {
    @JvmField
    var OEgYIPprOskMfz = ".org"
}
