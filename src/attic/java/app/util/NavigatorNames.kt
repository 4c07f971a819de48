/*
 * Resolves a navigator class's Navigator.Name value, caching it in the provider's shared
 * annotation-name map so repeat lookups skip reflection.
 */
package app.util

import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider

/** Get the name of a [Navigator] [Class]. */
internal object NavigatorNames {
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun getNavigatorName(c: Class<*>): String {
        val nameCache = NavigatorProvider.annotationNames
        var name = nameCache[c]
        if (name == null) {
            name = c.getAnnotation(Navigator.Name::class.java)?.value
            // Missing or empty names throw without being cached, so a failing class throws again
            // on each call.
            if (name != null && name.isNotEmpty()) {
                nameCache[c] = name
            } else {
                throw IllegalArgumentException(
                    "No @Navigator.Name annotation found for " + c.simpleName
                )
            }
        }
        return name!!
    }
}
