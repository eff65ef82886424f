package com.vk.superapp.browser.internal.bridges

enum class MethodScope {
    INTERNAL,

    PUBLIC;

    // Methods scoped as INTERNAL are not available in the PUBLIC scope
    fun isAvailableFor(method: JsApiMethodType) =
        !(method.scope == INTERNAL && this == PUBLIC)

    /**
     * A public method is allowed in any scope; a non-public one only in INTERNAL.
     */
    fun allows(publicMethod: Boolean) = (publicMethod || this == INTERNAL)
}
