/*
 * Abstract unchecked exception that carries the Fragment involved and an optional message.
 */
package fragments

import androidx.fragment.app.Fragment

abstract class FragmentException(
    val fragment: Fragment,
    message: String?,
) : RuntimeException(message)
