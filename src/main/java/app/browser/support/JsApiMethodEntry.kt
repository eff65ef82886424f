package app.browser.support

import com.vk.superapp.browser.internal.bridges.JsApiMethodType

/**
 * Bridge entry that identifies a JS API method by id and type; subclasses may override the name.
 */
sealed class JsApiMethodEntry(
    val id: Long,
    open val name: String,
    val type: JsApiMethodType?
) : BridgeSealedBase()
