/*
 * Carries the optional option and element strings of a click on a feature setting, which Gson
 * writes to JSON as click_option and click_element.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Клик по элементам настройки услуги
 *
 */
public class TypeSmbSubscriptionsSetFeatureSettingClickItem(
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
     * Equality is by field value, so two separate clicks with the same strings are equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeSmbSubscriptionsSetFeatureSettingClickItem) return false
        if (clickOption != other.clickOption) return false
        if (clickElement != other.clickElement) return false
        return true
    }

    /**
     * Swapping the two values changes the hash: ("a", null) gives 31 * 97 = 3007, while (null,
     * "a") gives 97.
     */
    public override fun hashCode(): Int {
        var result = clickOption?.hashCode() ?: 0
        result = 31 * result + (clickElement?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String = "TypeSmbSubscriptionsSetFeatureSettingClickItem(" +
            "clickOption=$clickOption, " +
            "clickElement=$clickElement" +
            ")"
}
