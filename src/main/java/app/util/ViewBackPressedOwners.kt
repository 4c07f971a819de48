package app.util

import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.R

/** Stores an [OnBackPressedDispatcherOwner] as a tag on a [View]. */
internal object ViewBackPressedOwners {
    /**
     * Replaces any owner already tagged on this view under this id.
     */
    @JvmStatic
    fun setBackPressedDispatcherOwner(view: View, owner: OnBackPressedDispatcherOwner) =
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, owner)
}
