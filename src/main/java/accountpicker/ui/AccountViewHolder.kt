/*
 * Renders one account in a horizontal account carousel. The constructor inflates the item layout
 * and looks up the avatar control and name views once, and bind refreshes them for each user and
 * for the selection, lock and configuration state. The select and delete handlers are created once
 * and read the bound user from a lateinit field when clicked, so bind must run before any click
 * arrives. The selected-state icon, its background tint and the border colour depend on the
 * AccountProfileType returned by user.i(), and EDU accounts get their own accent.
 */
package accountpicker.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import attrs.AndroidResIds
import g8.AppPlurals
import g8.LayoutIds
import g8.R_drawable
import g8.ViewIds
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.ui.AuthExchangeAvatarControlView
import com.vk.core.extensions.h_2
import com.vk.core.extensions.n_2
import com.vk.core.extensions.t_2
import com.vk.core.extensions.z_2
import com.vk.superapp.api.dto.auth.UserItem
import icons.IconResources
import app.ui.theme5.ThemeColors

class AccountViewHolder(
    parent: ViewGroup,
    private val selectListener: (user: UserItem) -> Unit,
    private val deleteListener: (user: UserItem) -> Unit,
) : RecyclerView.ViewHolder(
    LayoutInflater
        .from(parent.context)
        .inflate(
            /* resource = */ LayoutIds.userCarouselItem,
            /* root = */ parent,
            /* attachToRoot = */ false
        )
) {

    /**
     * Every bind call sets this field. Reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var user: UserItem

    private val avatarControlView = itemView.findViewById<AuthExchangeAvatarControlView>(
        ViewIds.userControlView
    )
    private val titleView = itemView.findViewById<TextView>(
        ViewIds.userName
    )
    /**
     * This listener is built once and reused across binds. It reads the user field at click time,
     * so it reports the user bound most recently, not the one present when the holder was created.
     */
    private val clickListener = View.OnClickListener { selectListener.invoke(user) }

    init {
        // The delete button follows the same pattern: its listener is attached once here, and bind
        // only changes the button's visibility.
        avatarControlView.getDeleteButton().setOnClickListener { deleteListener.invoke(user) }
    }

    fun bind(
        user: UserItem,
        selected: Boolean,
        locked: Boolean,
        isConfiguring: Boolean,
        showCounter: Boolean,
    ) {
        this.user = user

        // Both child views are hidden from accessibility so the item is read as one element, using
        // the content description set at the end of bind.
        avatarControlView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        titleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        avatarControlView.isEnabled = !locked
        val count = user.g()
        avatarControlView.setNotificationsCount(count)
        // The counter icon shows only when all three conditions hold. For example, a count of 3
        // while configuring stays hidden, and a count of 0 is always hidden.
        val showNotificationsCount = count > 0 && !isConfiguring && showCounter
        avatarControlView.setNotificationsIconVisible(showNotificationsCount)
        // While configuring, h_2.i receives null instead of clickListener, so the select handler
        // is not passed in that mode. The delete button is made visible instead.
        h_2.i(avatarControlView, if (isConfiguring) null else clickListener)
        avatarControlView.setDeleteButtonVisible(isConfiguring)
        avatarControlView.b(user.a(), user.j().value)
        titleView.text = user.c()
        avatarControlView.apply {
            val context: Context = itemView.context
            val backgroundResId: Int
            val backgroundTintId: Int?
            val iconResId: Int
            val iconTintId: Int
            val borderColorId: Int
            // Only EDU differs from the default branch. Every other profile type leaves the
            // background untinted, uses IconResources.selectedCheck and takes the default accent
            // for the border.
            when (user.i()) {
                AccountProfileType.EDU -> {
                    backgroundResId = R_drawable.selectedIconBackground
                    backgroundTintId = AndroidResIds.eduAccent
                    iconResId = R_drawable.eduSelectedIcon
                    iconTintId = AndroidResIds.selectedIconTint
                    borderColorId = AndroidResIds.eduAccent
                }

                else -> {
                    backgroundResId = R_drawable.selectedIconBackground
                    backgroundTintId = null
                    iconResId = IconResources.selectedCheck
                    iconTintId = AndroidResIds.selectedIconTint
                    borderColorId = AndroidResIds.defaultAccent
                }
            }

            with(selectedIcon) {
                setBackground(
                    t_2.e(context, backgroundResId)?.apply {
                        backgroundTintId?.let { tintId ->
                            z_2.b(
                                this,
                                ThemeColors.resolveThemeColor(context, tintId),
                            )
                        }
                    }
                )
                setImageDrawable(t_2.e(context, iconResId))
                setColorFilter(ThemeColors.resolveThemeColor(context, iconTintId))
            }

            setBorderSelectionColor(ThemeColors.resolveThemeColor(context, borderColorId))
        }
        // Configuration mode overrides selection, so a selected item loses its highlight while
        // accounts are being edited.
        avatarControlView.setSelectionVisible(selected && !isConfiguring)
        // The description joins the name text with a plural string built from
        // AppPlurals.notificationsCount and the same count. It is set even when the counter icon
        // is hidden.
        itemView.setContentDescription(
            avatarControlView.a(
                titleView.getText(),
                n_2.f(itemView.context, AppPlurals.notificationsCount, count)
            )
        )
    }
}
