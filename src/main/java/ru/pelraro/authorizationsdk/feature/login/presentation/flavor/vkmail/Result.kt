/*
 * Pairs an optional analytics callback with an optional screen result. setNextIfNecessary chains a
 * further result onto value, but only when value is a ResultWithNextVk. Equality and hashing use
 * both fields, so two Results holding different lambda instances are unequal.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

/**
 * Колбэк аналитики вместе с результатом экрана.
 */
class Result(val analytic: (() -> Unit)?, val value: LoginVkResult?) {

    suspend fun setNextIfNecessary(action: suspend () -> Result?) {
        // For any other value, including null, the action is never invoked.
        if (value !is ResultWithNextVk) {
            return
        }

        // When the action returns null, any next result stored earlier is kept.
        action.invoke()?.let {
            value.setNext(it)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Result) return false

        if (analytic != other.analytic) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = analytic?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Result(analytic=$analytic, value=$value)"
    }
}
