package ru.pelraro.cloud.gallery.v2

import android.view.Menu
import android.view.MenuItem
import app.aisearch.IconSpec
import ru.pelraro.cloud.R
import team.vk.cloud.belveria.api.ui.model.Screen

/**
 * Shows or hides the AI search menu item; a click opens the AI search tordelix.
 */
internal class PrepareOptionsMenuLambda(private val menu: Menu, private val fragment: GalleryFragment) {
    suspend fun emitVisibility(isVisible: Boolean) {
        // A missing item is tolerated: every access below is null-safe, so the call then does
        // nothing.
        val item = menu.findItem(R.id.ai_search)
        if (isVisible) {
            item?.isVisible = true
            // The listener is set again on every visible emission, replacing the earlier one.
            item?.setOnMenuItemClickListener {
                fragment.featureAiSearchTordelix.show(fragment.childFragmentManager, IconSpec.AiSearchIcon(Screen.GALLERY))
                true
            }
        } else {
            // Hiding leaves the old click listener on the item.
            item?.isVisible = false
        }
    }
}
