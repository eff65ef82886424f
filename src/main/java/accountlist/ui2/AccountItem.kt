/*
 * Holds the display values for one account row, built by an AccountMapper and bound by
 * AccountListAdapter. Nullable fields mark parts a row may lack, and the badge's left offset is in
 * dp and defaults to zero.
 */
package accountlist.ui2

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

class AccountItem(
    private val accountName: String,
    private val accountSubtitle: String?,
    @StringRes private val accountExtraSubtitle: Int?,
    private val accountAvatarUrl: String?,
    @DrawableRes private val accountBadgeIconRes: Int?,
    private val accountBadgeLeftOffsetDp: Float = 0f,
) {

    fun getName(): String = accountName

    fun getSubtitle(): String? = accountSubtitle

    @StringRes
    fun getExtraSubtitle(): Int? = accountExtraSubtitle

    fun getAvatarUrl(): String? = accountAvatarUrl

    @DrawableRes
    fun getBadgeIconRes(): Int? = accountBadgeIconRes

    fun getBadgeLeftOffsetDp(): Float = accountBadgeLeftOffsetDp
}
