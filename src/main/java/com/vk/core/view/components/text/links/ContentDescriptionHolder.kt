package com.vk.core.view.components.text.links

/**
 * A base interface for objects that have a content description
 */
internal interface ContentDescriptionHolder {
    /**
     * A text that will be used as content description
     */
    val contentDescription: CharSequence
}
