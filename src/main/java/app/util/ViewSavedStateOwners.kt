package app.util

import android.view.View
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.R

/** Stores a [SavedStateRegistryOwner] as a tag on a [View]. */
internal object ViewSavedStateOwners {
    /**
     * Replaces any owner already tagged on this view under this id.
     */
    @JvmStatic
    fun setSavedStateRegistryOwner(view: View, owner: SavedStateRegistryOwner) =
        view.setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
