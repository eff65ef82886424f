/*
 * Holds one discount's fields, with no behavior; discountType and title are private, the others
 * readable.
 */
package miniapp2

import com.vk.superapp.api.dto.user.WebUserShortInfo

class Discount2(
    val discountId: Int,
    private val discountType: String?,
    private val title: String?,
    val banner: MiniAppBanner?,
    val endTime: Int,
    val user: WebUserShortInfo?
) {
}
