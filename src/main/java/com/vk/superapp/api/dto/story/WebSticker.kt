/*
 * Base for stream-serializable story stickers that hold a transform and a deletion flag.
 */
package com.vk.superapp.api.dto.story

import com.vk.core.serialize.Serializer
import com.vk.core.util.Transformable

abstract class WebSticker(
    private val transform: WebTransform,
    private val canDelete: Boolean
) : Serializer.StreamParcelableAdapter(), Transformable
