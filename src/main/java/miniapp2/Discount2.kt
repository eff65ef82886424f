package miniapp2

import com.vk.superapp.api.dto.user.WebUserShortInfo

/**
 * Title and discountType are stored but have no getters; only these four fields are exposed.
 */
class Discount2(
    private val discountId: Int,
    private val discountType: String?,
    private val title: String?,
    private val banner: MiniAppBanner?,
    private val endTime: Int,
    private val user: WebUserShortInfo?
) {

    fun getBanner() = banner

    fun getDiscountId() = discountId

    fun getEndTime() = endTime

    fun getUser() = user

}
