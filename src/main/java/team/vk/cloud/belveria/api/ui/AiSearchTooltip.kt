/*
 * Shows a tooltip anchored to a view with a learn-more callback.
 */
package team.vk.cloud.belveria.api.ui

import android.view.View
import androidx.fragment.app.FragmentActivity

interface AiSearchTooltip {
    fun show(context: FragmentActivity, anchorView: View, onLearnMoreClick: () -> Unit)

    fun dismiss()
}
