package com.vk.superapp.api.dto.geo.coder.serializers

import com.google.gson.JsonDeserializer
import util.base.SealedBase

/**
 *  Gson deserializer for geo coding responses.
 */
interface GeoCodingDeserializer<T : SealedBase> : JsonDeserializer<T> {

}
