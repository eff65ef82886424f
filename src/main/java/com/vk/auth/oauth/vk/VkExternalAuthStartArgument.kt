package com.vk.auth.oauth.vk

import com.vk.core.serialize.Serializer

/**
 * Every start argument is written through the stream serializer, so each subclass must supply its
 * own serialization.
 */
sealed class VkExternalAuthStartArgument : Serializer.StreamParcelableAdapter()
