/*
 * Identifies a bridge method by fullName alone: equality and hashing ignore methodScope, so two
 * instances that differ only in scope compare equal.
 */
package com.vk.superapp.base.js.bridge

open class JsMethod(
    internal val fullName: String,
    private val methodScope: MethodScope = MethodScope.PUBLIC
) {
    enum class MethodScope {
        INTERNAL,
        PUBLIC
    }

    override fun equals(other: Any?): Boolean {
        if (other !is JsMethod) return false
        return fullName == other.fullName
    }

    override fun hashCode(): Int = fullName.hashCode()
}
