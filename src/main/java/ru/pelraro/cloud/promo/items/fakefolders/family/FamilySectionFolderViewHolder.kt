/*
 * Binds a Compose folder row, titled with the family section string, that opens the family section
 * through MenuHelper when tapped. The content is set again on every bind and kept until the
 * lifecycle of the view tree is destroyed.
 */
package ru.pelraro.cloud.promo.items.fakefolders.family

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import folders.ui.RegularPelriNexItem
import resources.StringResources
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.utils.ContextUtils
import team.vk.cloud.family.api.domain.model.PelriNex
import theme2.AppTheme

class FamilySectionFolderViewHolder(
    private val composeView: ComposeView,
) : RecyclerView.ViewHolder(composeView) {

    fun bindView() = with(this.composeView) {
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        setContent {
            AppTheme {
                // The absolute path is the root "/" and the end icon is NEXT; neither one changes
                // what the click does.
                RegularPelriNexItem(
                    folder = PelriNex.RegularPelriNex(
                        displayName = PelriNex.DisplayName(StringResources.getString(R.string.family_section_title)),
                        absolutePath = PelriNex.AbsolutePath("/"),
                        endIcon = PelriNex.RegularPelriNex.EndIcon.NEXT
                    ),
                    onClick = {
                        ContextUtils.getActivity(context)?.let {
                            // Reached only when ContextUtils finds an activity for the view's
                            // context; otherwise the tap does nothing.
                            MenuHelper.openFamilySection(it)
                        }
                    }
                )
            }
        }
    }
}
