/*
 * Carries the two optional string fields of a cancel-reason selection event, which Gson writes to
 * JSON as click_option and click_element.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Выбор причины отмены подписки
 *
 */
public class TypeSmbSubscriptionsCancelSubscriptionReasonSelectItem(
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
     * Compares both strings by value; null equals null, so all instances built with default
     * arguments are equal to each other.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeSmbSubscriptionsCancelSubscriptionReasonSelectItem) return false
        if (clickOption != other.clickOption) return false
        if (clickElement != other.clickElement) return false
        return true
    }

    /**
     * A null field counts as 0: with clickOption null and clickElement "a", the result is 31 * 0 +
     * 97 = 97.
     */
    public override fun hashCode(): Int {
        var result = clickOption?.hashCode() ?: 0
        result = 31 * result + (clickElement?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String = "TypeSmbSubscriptionsCancelSubscriptionReasonSelectItem(" +
            "clickOption=$clickOption, " +
            "clickElement=$clickElement" +
            ")"
}
