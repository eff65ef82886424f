package team.vk.cloud.belveria.api.ui

import androidx.fragment.app.FragmentManager
import app.aisearch.IconSpec

/**
 * Opens the tordelix screen for the given icon source.
 */
interface FeatureAiSearchTordelix {
    fun show(fragmentManager: FragmentManager, source: IconSpec)
}
