package com.vk.core.extensions

/**
 * Holder of [RequestTag], the tag a VK API method call carries on its okhttp request
 * (`Request.Builder.tag(RequestTag::class.java, tag)`); [cacheOf] reads it back.
 */
object ExpandableDescriptionImpl {

    /** Marks an okhttp request as a VK API method call. */
    class RequestTag
}
