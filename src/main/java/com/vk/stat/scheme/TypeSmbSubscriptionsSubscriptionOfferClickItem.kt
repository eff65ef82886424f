/*
 * Carries the optional option and element strings of a click on a subscription offer, which Gson
 * writes to JSON as click_option and click_element.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Клик по подписочному офферу
 *
 */
public class TypeSmbSubscriptionsSubscriptionOfferClickItem(
    /**
     * Выбранная опция
     *
     */
    @SerializedName("click_option")
    private val clickOption: String? = null,
    /**
     * Элемент, по которому кликнули
     *
     */
    @SerializedName("click_element")
    private val clickElement: String? = null,
) {
    /**
     * Only the two strings are compared, so equal values give equal instances.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeSmbSubscriptionsSubscriptionOfferClickItem) return false
        if (clickOption != other.clickOption) return false
        if (clickElement != other.clickElement) return false
        return true
    }

    /**
     * Consistent with equals: equal instances always get the same hash, and both fields null gives
     * 0.
     */
    public override fun hashCode(): Int {
        var result = clickOption?.hashCode() ?: 0
        result = 31 * result + (clickElement?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String = "TypeSmbSubscriptionsSubscriptionOfferClickItem(" +
            "clickOption=$clickOption, " +
            "clickElement=$clickElement" +
            ")"
}
