/*
 * Binds a FamilyMenuQuotaItem to the family storage card layout as a Groupie item. bind picks one
 * of three looks from two flags and sets the two progress values and four texts from the item's
 * values. It then wires the card, the extend-space button and the three-dot menu to the
 * constructor callbacks. Every styled property is written on each call in every branch, because a
 * recycled binding may still show another item's state. The loading check runs after the normal
 * text and progress are set, so it overrides them.
 */
package menu.items

import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.viewbinding.BindableItem
import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat
import menu.items2.FamilyMenuQuotaItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.FamilyMenuQuotaItemBinding
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.utils.expandTouchArea
import ru.pelraro.cloud.utils.ViewUtils2

class FamilyQuotaViewHolder(
    private val menuQuotaItem: FamilyMenuQuotaItem,
    private val onExtendSpaceItemClicked: () -> Unit,
    private val onThreeDotsClick: (View) -> Unit
) : BindableItem<FamilyMenuQuotaItemBinding>() {

    override fun bind(viewBinding: FamilyMenuQuotaItemBinding, position: Int) {
        // A null outline provider removes the elevation shadow, while translationZ 1f still lifts
        // the card above its siblings in drawing order.
        viewBinding.container.outlineProvider = null
        viewBinding.container.translationZ = 1f
        // Look selection works as follows. Not almost full gives the plain background and normal
        // progress. Almost full with overflow gives the critical progress, and almost full without
        // overflow gives the warn progress. Both almost-full cases share the critical background
        // and the filled button style.
        if (menuQuotaItem.isQuotaAlmostFull) {
            viewBinding.container.background = ContextDrawableCompat.getDrawable(
                viewBinding.root.context,
                R.drawable.family_action_big_item_background_critical
            )
            // Only a full overflow gets the error icon in secondIcon; the warn branch shows the
            // option icon there.
            if (menuQuotaItem.userOrFamilyOverflowed) {
                viewBinding.progress.progressDrawable = ContextDrawableCompat.getDrawable(
                    viewBinding.root.context,
                    R.drawable.action_big_item_critical_progress
                )
                viewBinding.secondIcon.setImageDrawable(
                    ContextDrawableCompat.getDrawable(
                        viewBinding.root.context, R.drawable.ic_20_action_stub_error_flat
                    )
                )
                viewBinding.icon.setImageDrawable(
                    ContextDrawableCompat.getDrawable(
                        viewBinding.root.context, R.drawable.ic_20_action_stub_x2_option
                    )
                )
            } else {
                viewBinding.progress.progressDrawable = ContextDrawableCompat.getDrawable(
                    viewBinding.root.context,
                    R.drawable.action_big_item_warn_progress
                )
                viewBinding.secondIcon.setImageDrawable(
                    ContextDrawableCompat.getDrawable(
                        viewBinding.root.context, R.drawable.ic_20_action_stub_option
                    )
                )
                // In the warn case the error glyph goes into icon, the reverse of the overflow
                // branch above.
                viewBinding.icon.setImageDrawable(
                    ContextDrawableCompat.getDrawable(
                        viewBinding.root.context, R.drawable.ic_20_action_stub_error_flat
                    )
                )
            }

            viewBinding.familyShareSpaceButton.background = ContextDrawableCompat.getDrawable(
                viewBinding.root.context,
                R.drawable.family_action_big_item_button_background
            )
            viewBinding.subtitle.setTextColor(ContextCompat.getColor(viewBinding.root.context, R.color.text))
        } else {
            viewBinding.container.background = ContextDrawableCompat.getDrawable(
                viewBinding.root.context,
                R.drawable.family_action_big_item_background
            )
            viewBinding.progress.progressDrawable = ContextDrawableCompat.getDrawable(
                viewBinding.root.context,
                R.drawable.action_big_item_progress
            )
            viewBinding.familyShareSpaceButton.background = ContextDrawableCompat.getDrawable(
                viewBinding.root.context,
                R.drawable.family_action_big_item_button_background_clean
            )
            viewBinding.subtitle.setTextColor(ContextCompat.getColor(viewBinding.root.context, R.color.text))
            viewBinding.secondIcon.setImageDrawable(
                ContextDrawableCompat.getDrawable(
                    viewBinding.root.context, R.drawable.ic_20_action_stub_option
                )
            )
            viewBinding.icon.setImageDrawable(
                ContextDrawableCompat.getDrawable(
                    viewBinding.root.context, R.drawable.ic_20_action_stub_x2_option
                )
            )
        }
        // Button visibility comes straight from the item and does not depend on the chosen look.
        viewBinding.familyShareSpaceButton.setVisible(menuQuotaItem.extendSpaceButtonVisibility)
        viewBinding.progress.progress = menuQuotaItem.myFilesQuotaProgress
        // Primary progress shows the user's own files and secondary progress shows the family
        // share, both drawn on the same bar.
        viewBinding.progress.secondaryProgress = menuQuotaItem.familyQuotaProgress
        // Overflowed items show total used against overall space through available_storage.
        // Otherwise the free value goes into used_storage_caps along with the overall space.
        if (menuQuotaItem.isQuotaOverflowed) {
            viewBinding.usedText.text = viewBinding.root.context
                .getString(R.string.available_storage, menuQuotaItem.totalUsedSpaceValue, menuQuotaItem.overallSpaceValue)
        } else {
            viewBinding.usedText.text = viewBinding.root.context
                .getString(R.string.used_storage_caps, menuQuotaItem.freeSpaceValue, menuQuotaItem.overallSpaceValue)
        }
        viewBinding.limitText.text = viewBinding.root.context
            .getString(R.string.menu_progress_header, menuQuotaItem.userUsedSpaceValue)
        viewBinding.title.text = viewBinding.root.context
            .getString(R.string.family_quota_title, menuQuotaItem.familyUsedSpaceValue)
        // The whole card and the extend button both go to the same callback. Listeners are
        // reassigned on every bind, replacing those of any item this view showed before.
        viewBinding.container.setOnClickListener { onExtendSpaceItemClicked() }
        viewBinding.familyShareSpaceButton.setOnClickListener { onExtendSpaceItemClicked() }
        // Loading overrides the text and primary progress set above, while secondaryProgress keeps
        // the family value.
        if (menuQuotaItem.isLoadingSpaceInfo) {
            viewBinding.usedText.text = viewBinding.root.context.getString(R.string.calculate_space)
            viewBinding.progress.progress = 0
        }

        viewBinding.menu.setVisible(menuQuotaItem.showThreeDotsMenu)
        // The 12dp margin is converted to pixels for the menu's context before expandTouchArea
        // receives it.
        viewBinding.menu.expandTouchArea(ViewUtils2.dpToPixels(viewBinding.menu.context, 12))

        viewBinding.menu.setOnClickListener { onThreeDotsClick(it) }
    }

    /**
     * initializeViewBinding and getLayout tie this item to family_menu_quota_item, which Groupie
     * inflates and binds through the generated binding class.
     */
    override fun initializeViewBinding(view: View): FamilyMenuQuotaItemBinding =
        FamilyMenuQuotaItemBinding.bind(view)

    override fun getLayout(): Int = R.layout.family_menu_quota_item

    companion object
}
