/*
 * Binds the main menu's profile row. The avatar is loaded through ThumbBind only when avatarUrl is
 * non-null, and the title shows the user name. When the SourceAccessGate allows the
 * "MenuProfileViewHolder" key, the avatar gets 4 dp of padding on every side and a round
 * background. Unlike the family variant, this row has no email line and no remote-config checks.
 */
package menu.items

import android.view.View
import androidx.core.content.ContextCompat
import access.SourceAccessGate
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.MenuProfileItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuUserInfoHolderBinding
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

class MenuUserInfoHolder(
    private val menuProfileItem: MenuProfileItem,
    private val thumbBind: ThumbBind,
    private val onAvatarClicked: () -> Unit,
    private val isUserPaidUseCase: SourceAccessGate
) : BindableItem<MenuUserInfoHolderBinding>() {

    override fun bind(viewBinding: MenuUserInfoHolderBinding, position: Int) {
        // When avatarUrl is null, no load is requested for the avatar view.
        menuProfileItem.avatarUrl?.let {
            thumbBind.loadSource(
                viewBinding.avatar,
                it,
                ThumbRequestSource.MENU
            )
        }
        viewBinding.title.text = menuProfileItem.userName
        // The gate is asked with a key string of its own, not the family row's key.
        if (isUserPaidUseCase.isSourceAllowed("MenuProfileViewHolder")) {
            // Установить фон и отступы для подписчика
            val padding = ScreenUtils.dpToPx(viewBinding.root.context, 4)
            viewBinding.avatar.setPadding(padding, padding, padding, padding)
            viewBinding.avatar.background = ContextCompat.getDrawable(
                viewBinding.root.context, R.drawable.g_g_bg_image_background_white_round
            )
        }
    }

    override fun initializeViewBinding(view: View): MenuUserInfoHolderBinding {
        return MenuUserInfoHolderBinding.bind(view)
    }

    override fun getId(): Long {
        // The id comes from the profile item's hashCode, so items with equal hashes give equal
        // ids.
        return menuProfileItem.hashCode().toLong()
    }

    override fun getLayout(): Int = R.layout.menu_user_info_holder

    companion object
}
