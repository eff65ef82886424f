/*
 * Carries the optional option and element strings of a click on the subscription bot, which Gson
 * writes to JSON as click_option and click_element.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Клик по подписочному боту
 *
 */
public class TypeSmbSubscriptionsSubscriptionBotClickItem(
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
     * Compares clickOption before clickElement and stops at the first difference.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeSmbSubscriptionsSubscriptionBotClickItem) return false
        if (clickOption != other.clickOption) return false
        if (clickElement != other.clickElement) return false
        return true
    }

    /**
     * clickOption is weighted by 31: ("b", "a") gives 31 * 98 + 97 = 3135.
     */
    public override fun hashCode(): Int {
        var result = clickOption?.hashCode() ?: 0
        result = 31 * result + (clickElement?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String = "TypeSmbSubscriptionsSubscriptionBotClickItem(" +
            "clickOption=$clickOption, " +
            "clickElement=$clickElement" +
            ")"
}
