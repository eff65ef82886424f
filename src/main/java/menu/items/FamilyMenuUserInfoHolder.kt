/*
 * Shows the family menu's profile row as a Groupie item. bind loads the avatar through ThumbBind
 * when a URL is present and fills in the name and email. It pads and styles the avatar when the
 * SourceAccessGate allows the "FamilyMenuProfileViewHolder" key. The email line's visibility comes
 * from two global checks, the remote family-subscription flag and
 * MenuHelper.hasFamilySubscription(), not from the item's own data.
 */
package menu.items

import android.view.View
import androidx.core.content.ContextCompat
import access.SourceAccessGate
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.FamilyMenuProfileItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.FamilyMenuUserInfoHolderBinding
import ru.pelraro.cloud.stories.utils.setViewVisible
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class FamilyMenuUserInfoHolder(
    private val familyMenuProfileItem: FamilyMenuProfileItem,
    private val thumbBind: ThumbBind,
    private val onAvatarClicked: () -> Unit,
    private val isUserPaidUseCase: SourceAccessGate
) : BindableItem<FamilyMenuUserInfoHolderBinding>() {

    override fun bind(viewBinding: FamilyMenuUserInfoHolderBinding, position: Int) {
        // When avatarUrl is null, no load is requested for the avatar view.
        familyMenuProfileItem.avatarUrl?.let {
            thumbBind.loadSource(
                viewBinding.avatar,
                it,
                ThumbRequestSource.MENU
            )
        }
        viewBinding.name.text = familyMenuProfileItem.userName
        // This key string differs from the one MenuUserInfoHolder passes, so the gate is asked
        // about each row under its own key.
        if (isUserPaidUseCase.isSourceAllowed("FamilyMenuProfileViewHolder")) {
            // Установить фон и отступы для подписчика
            val padding = ScreenUtils.dpToPx(viewBinding.root.context, 4)
            viewBinding.avatar.setPadding(padding, padding, padding, padding)
            viewBinding.avatar.background = ContextCompat.getDrawable(
                viewBinding.root.context, R.drawable.g_g_bg_image_background_white_round
            )
        }
        viewBinding.profileUserEmail.text = familyMenuProfileItem.userEmail
        // Both checks must be true to show the email; if either is false, the line is hidden.
        viewBinding.profileUserEmail.setViewVisible(
            RemoteParams.getInstance().isFamilySubscriptionEnabled && MenuHelper.hasFamilySubscription()
        )
    }

    override fun initializeViewBinding(view: View): FamilyMenuUserInfoHolderBinding {
        return FamilyMenuUserInfoHolderBinding.bind(view)
    }

    override fun getId(): Long {
        // The id comes from the profile item's hashCode, so two holders wrapping items with equal
        // hashes share an id.
        return familyMenuProfileItem.hashCode().toLong()
    }

    override fun getLayout(): Int = R.layout.family_menu_user_info_holder

    companion object
}
