/*
 * Gets the RequestTag-typed tag of an OkHttp Request, or null if none was attached.
 */
package com.vk.core.extensions

import okhttp3.Request

val Request.cacheOf: ExpandableDescriptionImpl.RequestTag?
    get() = tag(ExpandableDescriptionImpl.RequestTag::class.java)
