package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Holder only: groups Gson-mapped stat payload types; every field is nullable with a null default,
 * so an absent JSON key deserializes to null and a null field is left out of output by Gson's
 * default settings.
 */
class CommonMarketStat {

    /**
     * @param ownerId идентификатор владельца
     * @param salonId идентификатор салона
     * @param source источник
     * @param bookingType тип бронирования
     */
    data class TypeSmbNativeBookingTimeslotsViewItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("salon_id")
        val salonId: Long? = null,
        @SerializedName("url")
        val url: String? = null,
        @SerializedName("source")
        val source: TypeSmbNativeBookingSource? = null,
        @SerializedName("booking_type")
        val bookingType: TypeSmbNativeBookingBookingType? = null
    )

    /**
     * @param ownerId идентификатор владельца
     * @param serviceIdList список идентификаторов услуг
     */
    data class TypeSmbYclientsStoryAddStickerItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("service_id_list")
        val serviceIdList: List<Int>? = null
    )

    /**
     * @param ownerId Идентификатор владельца
     * @param serviceIdList Список идентификаторов услуг
     */
    data class TypeSmbYclientsStoryChooseServiceClickItem(
        @SerializedName("owner_id")
        val ownerId: Long? = null,
        @SerializedName("service_id_list")
        val serviceIdList: List<Int>? = null
    )

    /**
     * @param ownerId идентификатор владельца
     */
    data class TypeSmbYclientsStoryStickerClickItem(
        /* идентификатор владельца */
        @SerializedName("owner_id")
        val ownerId: Long? = null
    )

    /**
     * общий тип для разделения источников трафика на разные точки входа
     */
    enum class TypeTrafficSource {
        @SerializedName("cart")
        CART,

        @SerializedName("chat")
        CHAT,

        @SerializedName("feed_portlet")
        FEED_PORTLET,

        @SerializedName("friends_likes")
        FRIENDS_LIKES,

        @SerializedName("group_apps_block")
        GROUP_APPS_BLOCK,

        @SerializedName("group_menu")
        GROUP_MENU,

        @SerializedName("left_menu")
        LEFT_MENU,

        @SerializedName("link")
        LINK,

        @SerializedName("marketplace")
        MARKETPLACE,

        @SerializedName("notifications")
        NOTIFICATIONS,

        @SerializedName("quick_search")
        QUICK_SEARCH,

        @SerializedName("search")
        SEARCH,

        @SerializedName("services")
        SERVICES,

        @SerializedName("services_error")
        SERVICES_ERROR,

        @SerializedName("superapp_widget")
        SUPERAPP_WIDGET,

        @SerializedName("tabbar")
        TABBAR,

        @SerializedName("vk_advertisement")
        VK_ADVERTISEMENT
    }

    /**
     * Type-only payload parts named by the market events (TypeMarketPlayItemVideoItem / TypeMarketViewItemMediaItem media,
     * TypeMarketViewCheckout autofillInfo, TypeRemoveItemFromCartItem eventType, the market events' context content, ad campaign, Ozon click and
     * fomo labels); their
     * fields are not shown in this tree.
     */
    class TypeMedia

    class TypeMarketContextContent

    class TypeAdCampaign

    class TypeOzonClick

    class ProductCardFomoLabels

    class TypeAutofillInfo

    class TypeEventTypeRemoveItem
}
