/*
 * Binds one account row: it fills the title, subtitle and button text from an AccountItem, builds
 * an avatar controller whose view goes into the replacer view, sets the badge icon when one is
 * given, and sends clicks on the whole row to the callback. The views are looked up once when the
 * holder is built. Each bind then overwrites every field, so a recycled holder shows only the
 * latest item.
 */
package accountui2

import accountlist.ui2.AccountItem
import accountlist.ui2.AccountListCallback
import accountres.PlaceholderIds
import accountres.ViewIds
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.utils.g_2
import com.vk.core.extensions.h_2
import com.vk.core.extensions.p0_2
import com.vk.core.extensions.t_2
import com.vk.core.extensions.x_2
import com.vk.core.ui.themes.VKReplacerView
import com.vk.superapp.bridges.w_2
import app.resids.ResourceIds

class AccountViewHolder<AccountData>(
  private val rootView: View,
  private val callback: AccountListCallback<AccountData>
) : RecyclerView.ViewHolder(rootView) {

  companion object {
    const val SPACING_DP = 8
  }

  private val avatarContainer = rootView.findViewById<FrameLayout>(ViewIds.avatarContainer)
  private val replacerView = rootView.findViewById<VKReplacerView>(ViewIds.replacerView)
  private val iconView = rootView.findViewById<ImageView>(ViewIds.iconView)
  private val titleView = rootView.findViewById<TextView>(ViewIds.titleView)
  private val subtitleView = rootView.findViewById<TextView>(ViewIds.subtitleView)
  private val buttonTextView = rootView.findViewById<TextView>(ViewIds.buttonTextView)

  /**
   * Every text view is set before its visibility call. That call gets whether the text is
   * non-blank, so a blank name or subtitle passes false.
   */
  fun bind(data: AccountItem, actualAccountData: AccountData) {
    titleView.text = data.name
    p0_2.o(titleView, data.name.isNotBlank())

    subtitleView.text = data.subtitle.orEmpty()
    p0_2.o(subtitleView, !data.subtitle.isNullOrBlank())

    // extraSubtitle holds a string resource id. When it is null the text becomes empty, so the
    // check below sees blank text.
    buttonTextView.text = data.extraSubtitle?.let { buttonTextView.context.getString(it) }.orEmpty()
    p0_2.o(buttonTextView, buttonTextView.text.isNotBlank())

    val context = replacerView.context
    // A new avatar controller is made on every bind. It gets the avatar URL plus a placeholder
    // drawable tinted with the placeholder background color.
    val accountAvatarController = w_2.j()
      .d()
      .create(context)
    accountAvatarController.g(
      data.avatarUrl,
      com.vk.auth.utils.w_2.a.a(
        context,
        PlaceholderIds.placeholder,
        t_2.h(context, ResourceIds.avatarPlaceholderBackground)
      )
    )
    replacerView.b(accountAvatarController.view)

    // When badgeIconRes is null, the image from an earlier bind is left in place and only this
    // call receives false.
    p0_2.n(iconView, data.badgeIconRes != null)
    data.badgeIconRes?.let { iconView.setImageResource(it) }

    // The avatar container gets the item's badge offset plus a fixed 54
    x_2.L(avatarContainer, g_2.a.b(data.badgeLeftOffsetDp + 54f))

    // The listener captures actualAccountData from this bind, so after recycling, a click reports
    // the newly bound account.
    h_2.j(rootView) { callback.onAccountSelected(actualAccountData) }
  }
}
