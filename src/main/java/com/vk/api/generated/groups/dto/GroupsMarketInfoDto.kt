/*
 * Holds a community's market settings, filled from the JSON keys named in each @SerializedName and
 * passed between Android components as a Parcelable. The private Parcel constructor reads values
 * back in exactly the order writeToParcel writes them. Every nullable Int, Boolean, list or nested
 * DTO is preceded by an int flag, 0 for null and 1 for present, while Strings go through
 * writeString and readString without a flag. Nested DTOs serialize themselves through their own
 * writeToParcel and CREATOR. CREATOR hands GroupsMarketInfoDtoCreator to the framework, which
 * calls the private constructor to rebuild an instance.
 */
package com.vk.api.generated.groups.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.market.dto.MarketCurrencyDto
import com.vk.api.generated.market.dto.MarketPriceDto
import com.vk.api.generated.marketIntegrations.dto.MarketIntegrationsTypeDto
import com.vk.api.generated.pages.dto.PagesWikipageFullDto

/**
 * Every property is nullable and defaults to null, so an instance can be built from any subset of
 * keys. priceMax and priceMin are kept as Strings rather than numbers, and currencyText is a
 * String beside the currency object.
 */
data class GroupsMarketInfoDto(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("contact_id")
    val contactId: Int? = null,
    @SerializedName("currency")
    val currency: MarketCurrencyDto? = null,
    @SerializedName("currency_text")
    val currencyText: String? = null,
    @SerializedName("enabled")
    val enabled: BaseBoolIntDto? = null,
    @SerializedName("main_album_id")
    val mainAlbumId: Int? = null,
    @SerializedName("price_max")
    val priceMax: String? = null,
    @SerializedName("price_min")
    val priceMin: String? = null,
    @SerializedName("min_order_price")
    val minOrderPrice: MarketPriceDto? = null,
    @SerializedName("wiki")
    val wiki: PagesWikipageFullDto? = null,
    @SerializedName("unviewed_orders_count")
    val unviewedOrdersCount: Int? = null,
    @SerializedName("is_community_manage_enabled")
    val isCommunityManageEnabled: BaseBoolIntDto? = null,
    @SerializedName("trust_marks")
    val trustMarks: GroupsTrustMarksListDto? = null,
    @SerializedName("is_use_simplified_showcase")
    val isUseSimplifiedShowcase: Boolean? = null,
    @SerializedName("shop_conditions")
    val shopConditions: GroupsSettingsMarketShopConditionsDto? = null,
    @SerializedName("delivery_info")
    val deliveryInfo: List<GroupsMarketDeliveryInfoDto>? = null,
    @SerializedName("avito_badge")
    val avitoBadge: GroupsMarketAvitoBadgeDto? = null,
    @SerializedName("viewed_products_enabled")
    val viewedProductsEnabled: Boolean? = null,
    @SerializedName("is_corporate")
    val isCorporate: Boolean? = null,
    @SerializedName("integration_type")
    val integrationType: MarketIntegrationsTypeDto? = null,
) : Parcelable {
    // Reads must match the write order in writeToParcel field for field, because the parcel has no
    // field names and one misplaced read shifts every later value. For example, contactId 42 is
    // stored as 1 then 42, and a null contactId is stored as a single 0.
    private constructor(parcel: Parcel): this(
        type = parcel.readString(),
        contactId = when (parcel.readInt()) {
            // Only 0 means absent; any other flag value counts as present, although writeToParcel
            // only ever writes 1.
            0 -> null
            else -> parcel.readInt()
        },
        currency = when (parcel.readInt()) {
            0 -> null
            else -> MarketCurrencyDto.CREATOR.createFromParcel(parcel)
        },
        currencyText = parcel.readString(),
        enabled = when (parcel.readInt()) {
            0 -> null
            else -> BaseBoolIntDto.CREATOR.createFromParcel(parcel)
        },
        mainAlbumId = when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        },
        priceMax = parcel.readString(),
        priceMin = parcel.readString(),
        minOrderPrice = when (parcel.readInt()) {
            0 -> null
            else -> MarketPriceDto.CREATOR.createFromParcel(parcel)
        },
        wiki = when (parcel.readInt()) {
            0 -> null
            else -> PagesWikipageFullDto.CREATOR.createFromParcel(parcel)
        },
        unviewedOrdersCount = when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        },
        isCommunityManageEnabled = when (parcel.readInt()) {
            0 -> null
            else -> BaseBoolIntDto.CREATOR.createFromParcel(parcel)
        },
        trustMarks = when (parcel.readInt()) {
            0 -> null
            else -> GroupsTrustMarksListDto.CREATOR.createFromParcel(parcel)
        },
        isUseSimplifiedShowcase = when (parcel.readInt()) {
            // A Boolean takes up to two ints: the presence flag, then 1 for true or 0 for false.
            // So false becomes 1,0, true becomes 1,1 and null becomes a single 0.
            0 -> null
            else -> parcel.readInt() != 0
        },
        shopConditions = when (parcel.readInt()) {
            0 -> null
            else -> GroupsSettingsMarketShopConditionsDto.CREATOR.createFromParcel(parcel)
        },
        deliveryInfo = when (parcel.readInt()) {
            0 -> null
            else -> {
                // The writer puts the element count right after the flag, so the list can be sized
                // up front. A count of 0 gives an empty list, which stays distinct from a null
                // list because null was already marked by flag 0.
                val size = parcel.readInt()
                val mutableList = ArrayList<GroupsMarketDeliveryInfoDto>(size)
                for (index in 0 until size) {
                    // Each element consumes its own bytes through its CREATOR, so elements are
                    // read one after another with no separators.
                    mutableList += GroupsMarketDeliveryInfoDto.CREATOR.createFromParcel(parcel)
                }
                mutableList
            }
        },
        avitoBadge = when (parcel.readInt()) {
            0 -> null
            else -> GroupsMarketAvitoBadgeDto.CREATOR.createFromParcel(parcel)
        },
        viewedProductsEnabled = when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        },
        isCorporate = when (parcel.readInt()) {
            0 -> null
            else -> parcel.readInt() != 0
        },
        integrationType = when (parcel.readInt()) {
            0 -> null
            else -> MarketIntegrationsTypeDto.CREATOR.createFromParcel(parcel)
        }
    )
    // Returns 0, so no special objects such as file descriptors are reported for this parcel.
    override fun describeContents(): Int = 0

    // Any new field must be written here and read in the constructor at the same position, or
    // every later field will decode wrongly. Strings are written bare because writeString already
    // encodes null.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(type)
        // Because contactId is a val, the when smart-casts it to a non-null Int in the else
        // branch, so writeInt needs no !!.
        when (contactId) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(contactId)
            }
        }
        when (currency) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                // The nested DTO appends its own fields directly after the flag and receives the
                // same flags value passed to this method.
                currency.writeToParcel(parcel, flags)
            }
        }
        writeString(currencyText)
        when (enabled) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                enabled.writeToParcel(parcel, flags)
            }
        }
        when (mainAlbumId) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(mainAlbumId)
            }
        }
        writeString(priceMax)
        writeString(priceMin)
        when (minOrderPrice) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                minOrderPrice.writeToParcel(parcel, flags)
            }
        }
        when (wiki) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                wiki.writeToParcel(parcel, flags)
            }
        }
        when (unviewedOrdersCount) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(unviewedOrdersCount)
            }
        }
        when (isCommunityManageEnabled) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                isCommunityManageEnabled.writeToParcel(parcel, flags)
            }
        }
        when (trustMarks) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                trustMarks.writeToParcel(parcel, flags)
            }
        }
        when (isUseSimplifiedShowcase) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                // Kotlin Booleans have no direct writer here, so true and false are stored as ints
                // 1 and 0 to match the readInt() != 0 check in the constructor.
                writeInt(if (isUseSimplifiedShowcase) 1 else 0)
            }
        }
        when (shopConditions) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                shopConditions.writeToParcel(parcel, flags)
            }
        }
        when (deliveryInfo) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                // The size is written before the elements because the reader uses it both to
                // allocate the list and to know how many elements to read.
                writeInt(deliveryInfo.size)
                deliveryInfo.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        when (avitoBadge) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                avitoBadge.writeToParcel(parcel, flags)
            }
        }
        when (viewedProductsEnabled) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(if (viewedProductsEnabled) 1 else 0)
            }
        }
        when (isCorporate) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(if (isCorporate) 1 else 0)
            }
        }
        when (integrationType) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                integrationType.writeToParcel(parcel, flags)
            }
        }
    }

    // Creator that the Android framework uses to rebuild instances; it only forwards to the
    // private Parcel constructor.
    class GroupsMarketInfoDtoCreator : Parcelable.Creator<GroupsMarketInfoDto> {
        override fun createFromParcel(parcel: Parcel): GroupsMarketInfoDto = GroupsMarketInfoDto(parcel)

        /**
         * Returns an array of the requested length filled with nulls, which the framework then
         * populates.
         */
        override fun newArray(size: Int): Array<GroupsMarketInfoDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupsMarketInfoDto> = GroupsMarketInfoDtoCreator()
    }
}
