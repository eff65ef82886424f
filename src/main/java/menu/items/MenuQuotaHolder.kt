/*
 * Binds the storage-quota card: progress bar, space totals, account email, an extend-space button
 * with seasonal decorations, an auto-upload bonus line and an optional three-dots menu. The order
 * of steps in bind decides what wins. The red almost-full style is applied first, then seasonal
 * styling is layered on, then the loading state overrides text and progress. Last, an external
 * EvsaNix view, when one is given, replaces the native extend-space controls. The inflated styling
 * cached in the root view's tag is shared across binds of the same recycled view.
 */
package menu.items

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.xwray.groupie.viewbinding.BindableItem
import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat
import menu.items2.MenuQuotaItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuQuotaItemBinding
import ru.pelraro.cloud.library.extensions.view.disableSeekBarTouch
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.cloud.utils.expandTouchArea
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class MenuQuotaHolder(
    private val menuQuotaItem: MenuQuotaItem,
    private val extendSpaceButtonEvsaNixView: View?,
    private val onExtendSpaceItemClicked: () -> Unit,
    private val onThreeDotsClick: (View) -> Unit
) : BindableItem<MenuQuotaItemBinding>() {

    override fun bind(viewBinding: MenuQuotaItemBinding, position: Int) {
        with(viewBinding) {
            // With no outline provider the layout casts no shadow, while translationZ 1 still
            // draws it above its siblings.
            progressLayout.outlineProvider = null
            progressLayout.translationZ = 1f
            // Rows are reused, so the styling a row was inflated with is kept on its first bind
            // and put back below whenever the quota is not almost full.
            val inflatedStyle = root.getTag(R.layout.menu_quota_item) as? Array<*>
                ?: arrayOf(
                    freeSpaceSeekbar.progressDrawable,
                    progressLayout.background,
                    extendSpaceButton.background,
                    usedTextView.textColors
                ).also { root.setTag(R.layout.menu_quota_item, it) }
            // Red styling is applied only when the quota is almost full.
            if (menuQuotaItem.isQuotaAlmostFull) {
                freeSpaceSeekbar.progressDrawable =
                    ContextDrawableCompat.getDrawable(viewBinding.root.context, R.drawable.g_progressbar_red)
                progressLayout.background =
                    ContextDrawableCompat.getDrawable(viewBinding.root.context, R.drawable.g_g_bg_button_red)
                extendSpaceButton.background =
                    ContextDrawableCompat.getDrawable(viewBinding.root.context, R.drawable.g_g_bg_box_red)
                usedTextView.setTextColor(
                    ContextCompat.getColor(
                        viewBinding.root.context, R.color.colorBlackDynamic
                    )
                )
            } else {
                // Index order matches the array built above: seekbar drawable, layout background,
                // button background, text colors.
                freeSpaceSeekbar.progressDrawable = inflatedStyle[0] as Drawable?
                progressLayout.background = inflatedStyle[1] as Drawable?
                extendSpaceButton.background = inflatedStyle[2] as Drawable?
                usedTextView.setTextColor(inflatedStyle[3] as ColorStateList)
            }
            // Runs after the red/default choice, so this background replaces the button's default
            // one, but an almost-full quota keeps the red box.
            if (menuQuotaItem.isBlackFridayButton && !menuQuotaItem.isQuotaAlmostFull) {
                extendSpaceButton.background =
                    ContextDrawableCompat.getDrawable(viewBinding.root.context, R.drawable.g_black_friday_bg_box)
                // The percentage sign needs both the remote Black Friday flag and a visible extend
                // button.
                blackFridayPercentageSign.setVisible(
                    RemoteParams.getInstance()
                        .isBlackFridayEnabled && menuQuotaItem.extendSpaceButtonVisibility
                )
            } else {
                blackFridayPercentageSign.setVisible(false)
            }
            // The summer label, like the black friday sign, is explicitly hidden in every other
            // case.
            if (menuQuotaItem.isSummerActionButton && !menuQuotaItem.isQuotaAlmostFull) {
                summerActionFlowerAndLabel.setVisible(menuQuotaItem.extendSpaceButtonVisibility)
            } else {
                summerActionFlowerAndLabel.setVisible(false)
            }
            // The seasonal checks above never change the button's own visibility; it follows
            // extendSpaceButtonVisibility alone.
            extendSpaceButton.setVisible(menuQuotaItem.extendSpaceButtonVisibility)
            valueTextView.text = menuQuotaItem.userEmail
            freeSpaceSeekbar.progress = menuQuotaItem.quotaProgress
            freeSpaceSeekbar.disableSeekBarTouch()
            // Overflow or an auto-upload bonus shows used space against the total; otherwise free
            // space against the total is shown.
            if (menuQuotaItem.isQuotaOverflowed || menuQuotaItem.hasAutoUploadBonus) {
                totalTextView.text = viewBinding.root.context.getString(
                    R.string.settings_total_used_template,
                    menuQuotaItem.usedSpaceValue,
                    menuQuotaItem.overallSpaceValue
                )
            } else {
                totalTextView.text = viewBinding.root.context.getString(
                    R.string.settings_total_template,
                    menuQuotaItem.freeSpaceValue,
                    menuQuotaItem.overallSpaceValue
                )
            }
            extendSpaceButton.setOnClickListener { onExtendSpaceItemClicked() }
            // Must stay after the total text and progress are set, because loading replaces both
            // with a loading message and zero progress.
            if (menuQuotaItem.isLoadingSpaceInfo) {
                totalTextView.text = viewBinding.root.context.getString(R.string.loading_data)
                freeSpaceSeekbar.progress = 0
            }
            // The three-dots hit area is grown by 12 dp, converted to pixels for the current
            // screen.
            menu.expandTouchArea(ScreenUtils.dpToPx(menu.context, 12))
            menu.setVisible(menuQuotaItem.showThreeDotsMenu)
            menu.setOnClickListener { view ->
                onThreeDotsClick(view)
            }

            // The bonus text is filled even when the view is hidden, so it is ready if the flag
            // flips on the next bind.
            autoUploadBonusText.setVisible(menuQuotaItem.hasAutoUploadBonus)
            autoUploadBonusText.text =
                viewBinding.root.context.getString(
                    R.string.automatic_uploading_bonus_quota_title,
                    menuQuotaItem.autoUploadBonusSize
                )

            // The EvsaNix button replaces the native extend-space controls when available
            if (menuQuotaItem.evsaNixExtendSpaceButtonVisibility &&
                extendSpaceButtonEvsaNixView != null
            ) {
                // The EvsaNix view is re-parented into detailsLayout on every bind; removing old
                // children first avoids adding it twice.
                detailsLayout.removeAllViews()
                (extendSpaceButtonEvsaNixView.parent as? ViewGroup)?.removeView(extendSpaceButtonEvsaNixView)
                // This branch must run last, since it hides the native button, sign and summer
                // label that earlier steps may have shown.
                detailsLayout.addView(extendSpaceButtonEvsaNixView)
                detailsLayout.visibility = View.VISIBLE
                extendSpaceButton.visibility = View.GONE
                blackFridayPercentageSign.visibility = View.GONE
                summerActionFlowerAndLabel.visibility = View.GONE
                spacer.visibility = View.GONE
            } else {
                // Without a EvsaNix view, the native controls keep the visibility set earlier in
                // bind, and the spacer hidden by an earlier EvsaNix bind is shown again.
                detailsLayout.visibility = View.GONE
                spacer.visibility = View.VISIBLE
            }
        }
    }

    override fun initializeViewBinding(view: View): MenuQuotaItemBinding {
        return MenuQuotaItemBinding.bind(view)
    }

    override fun getId(): Long {
        // The id is the quota item's hashCode, so any change to the item's hash gives the row a
        // new id.
        return menuQuotaItem.hashCode().toLong()
    }

    override fun getLayout(): Int = R.layout.menu_quota_item

    companion object
}
