package com.vk.core.view.components.button

import androidx.core.view.isVisible
import com.vk.core.view.components.text.VkFadeText
import android.widget.FrameLayout

/**
 * Hides and restores the title together with the button's icons and counter.
 */
internal class TitleVisibilityController(
    private val title: VkFadeText,
    private val titleContainer: FrameLayout,
    private val captureHiddenContent: () -> ButtonIconsSnapshot
) {
    /**
     * A non-null value means the content is currently hidden and can be restored.
     */
    private var hiddenContent: ButtonIconsSnapshot? = null

    /**
     * Hides the title container and the captured content.
     */
    fun hideTitle() {
        // Only store if we haven't already (prevents losing original state on repeated calls)
        if (hiddenContent == null) {
            // Taking the snapshot hides the icons and counter at the same moment.
            hiddenContent = captureHiddenContent()
        }
        titleContainer.isVisible = false
    }

    /**
     * Restores the content if it was previously hidden.
     * Uses the stored ButtonIconsSnapshot to restore all previous state.
     */
    fun showTitle() {
        hiddenContent?.restore()
        hiddenContent = null
        // After restoring, the container becomes visible only if the title has non-empty text.
        titleContainer.isVisible = title.text?.isNotEmpty() == true
    }

    /**
     * Updates title visibility.
     *
     * @param shouldHide True to hide title, false to show it
     */
    fun updateVisibility(shouldHide: Boolean) {
        // Asking to show while nothing is hidden does nothing, so the visibility set by other code
        // is left untouched.
        if (shouldHide) {
            hideTitle()
        } else if (hiddenContent != null) {
            showTitle()
        }
    }
}
