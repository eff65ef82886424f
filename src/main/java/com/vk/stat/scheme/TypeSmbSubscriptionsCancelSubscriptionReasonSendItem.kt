/*
 * Carries the chosen cancellation reason and an optional free-text alternative, which Gson writes
 * to JSON as reason and reason_other.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Отправка причины отмены подписки
 *
 */
public class TypeSmbSubscriptionsCancelSubscriptionReasonSendItem(
    /**
     * Выбранная причина
     *
     */
    @SerializedName("reason")
    private val reason: String? = null,
    /**
     * Свой вариант причины
     *
     */
    @SerializedName("reason_other")
    private val reasonOther: String? = null,
) {
    /**
     * Both fields are compared by string value; an instance with only reason set never equals one
     * with only reasonOther set.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeSmbSubscriptionsCancelSubscriptionReasonSendItem) return false
        if (reason != other.reason) return false
        if (reasonOther != other.reasonOther) return false
        return true
    }

    /**
     * Worked case: reason "b" and reasonOther null give 31 * 98 + 0 = 3038.
     */
    public override fun hashCode(): Int {
        var result = reason?.hashCode() ?: 0
        result = 31 * result + (reasonOther?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String = "TypeSmbSubscriptionsCancelSubscriptionReasonSendItem(" +
            "reason=$reason, " +
            "reasonOther=$reasonOther" +
            ")"
}
