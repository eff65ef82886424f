/*
 * Groupie item that renders the menu's profile row with the user name and an avatar. The avatar is
 * loaded from its URL through the thumbnail loader, or set to a placeholder image when no URL is
 * given.
 */
package ru.pelraro.cloud.ui.menu_redesign.view_holders

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import menu.items2.MenuProfileItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuUserInfoHolderBinding
import ru.pelraro.cloud.utils.ViewUtils
import ru.pelraro.cloud.utils.thumbs.adapter.MiscThumbLoader
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource

class MenuProfileViewHolder(
    private val menuProfileItem: MenuProfileItem,
    private val onAvatarClicked: () -> Unit
) : BindableItem<MenuUserInfoHolderBinding>() {
    /**
     * The id comes from the item's hash code, so two items with equal hash codes are treated as
     * the same row.
     */
    override fun getId(): Long = menuProfileItem.hashCode().toLong()
    override fun getLayout(): Int = R.layout.menu_user_info_holder
    override fun initializeViewBinding(view: View) = MenuUserInfoHolderBinding.bind(view)

    override fun bind(viewBinding: MenuUserInfoHolderBinding, position: Int) {
        if (menuProfileItem.avatarUrl == null) {
            viewBinding.avatar.setImageResource(R.drawable.people_avatar_placeholder)
        }
        menuProfileItem.avatarUrl?.let { avatarUrl ->
            MiscThumbLoader.load(
                viewBinding.avatar,
                avatarUrl,
                ThumbRequestSource.MENU
            ) {
                // The placeholder shows while loading. The request is sized to 34 dp converted to
                // pixels for the current screen density.
                it.placeholder(
                    R.drawable.people_avatar_placeholder
                ).size(
                    ViewUtils.dpToPx(viewBinding.root.context, 34)
                )
            }
        }
        viewBinding.name.text = menuProfileItem.userName
    }
}
