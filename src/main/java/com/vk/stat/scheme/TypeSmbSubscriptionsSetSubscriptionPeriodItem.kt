/*
 * Carries the optional option and element strings of a period choice, which Gson writes to JSON as
 * click_option and click_element.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Выбор срока действия услуги
 *
 */
public class TypeSmbSubscriptionsSetSubscriptionPeriodItem(
    @SerializedName("click_option")
    private val clickOption: String? = null,
    @SerializedName("click_element")
    private val clickElement: String? = null,
) {
    /**
     * A field left null matches only another null field, not an empty string.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeSmbSubscriptionsSetSubscriptionPeriodItem) return false
        if (clickOption != other.clickOption) return false
        if (clickElement != other.clickElement) return false
        return true
    }

    /**
     * A null field counts as 0, so an instance with both fields null hashes to 0.
     */
    public override fun hashCode(): Int {
        var result = clickOption?.hashCode() ?: 0
        result = 31 * result + (clickElement?.hashCode() ?: 0)
        return result
    }

    /**
     * A null field appears as the text null, for example clickOption=null.
     */
    public override fun toString(): String = "TypeSmbSubscriptionsSetSubscriptionPeriodItem(" +
            "clickOption=$clickOption, " +
            "clickElement=$clickElement" +
            ")"
}
