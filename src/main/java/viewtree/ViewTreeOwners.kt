package viewtree

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * Attaches the activity's saved-state owner to a view tree that lies outside the activity's
 * hierarchy (e.g. a popup), which a ComposeView in it needs; the lifecycle owner is set by the caller.
 */
object ViewTreeOwners {

    fun attach(view: View, activity: FragmentActivity) {
        view.setViewTreeSavedStateRegistryOwner(activity)
    }
}
