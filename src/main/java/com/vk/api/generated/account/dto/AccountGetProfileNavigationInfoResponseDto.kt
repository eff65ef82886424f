/*
 * Groups four navigation info objects from the profile navigation response and makes the group
 * Parcelable. writeToParcel hands the parcel to each child's own writeToParcel in a fixed order,
 * with no type tags or null markers. createFromParcel reads the children back through each child's
 * CREATOR in that same order. Nothing marks where one child ends, so changing the order or a
 * child's layout shifts every later read.
 */
package com.vk.api.generated.account.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.combo.dto.ComboSubscriptionsNavigationInfoDto
import com.vk.api.generated.vkpay.dto.VkpayPaymentsNavigationInfoDto

data class AccountGetProfileNavigationInfoResponseDto(
    @SerializedName("account_navigation_info")
    private val accountNavigationInfo: AccountNavigationInfoDto,
    @SerializedName("vkpay_payments_navigation_info")
    private val vkpayPaymentsNavigationInfo: VkpayPaymentsNavigationInfoDto,
    @SerializedName("combo_subscriptions_navigation_info")
    private val comboSubscriptionsNavigationInfo: ComboSubscriptionsNavigationInfoDto,
    @SerializedName("security_navigation_info")
    private val securityNavigationInfo: AccountSecurityNavigationInfoDto
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Children are written inline rather than through writeParcelable. The order here must
        // match the CREATOR calls below: account, vkpay payments, combo subscriptions, security.
        accountNavigationInfo.writeToParcel(dest, flags)
        vkpayPaymentsNavigationInfo.writeToParcel(dest, flags)
        comboSubscriptionsNavigationInfo.writeToParcel(dest, flags)
        securityNavigationInfo.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountGetProfileNavigationInfoResponseDto> =
            object : Parcelable.Creator<AccountGetProfileNavigationInfoResponseDto> {
                // Each child CREATOR continues from where the previous one stopped, so these reads
                // follow the write order exactly.
                override fun createFromParcel(parcel: Parcel): AccountGetProfileNavigationInfoResponseDto =
                    AccountGetProfileNavigationInfoResponseDto(
                        accountNavigationInfo = AccountNavigationInfoDto.CREATOR.createFromParcel(parcel),
                        vkpayPaymentsNavigationInfo = VkpayPaymentsNavigationInfoDto.CREATOR.createFromParcel(parcel),
                        comboSubscriptionsNavigationInfo = ComboSubscriptionsNavigationInfoDto.CREATOR.createFromParcel(parcel),
                        securityNavigationInfo = AccountSecurityNavigationInfoDto.CREATOR.createFromParcel(parcel)
                    )
                override fun newArray(size: Int): Array<AccountGetProfileNavigationInfoResponseDto?> = arrayOfNulls(size)
            }
    }
}
