package com.vk.superapp.api.dto.geo.coder.serializers

import com.google.gson.JsonSerializer
import util.base.SealedBase

/**
 *  Gson serializer for geo coding responses.
 */
interface GeoCodingSerializer<T : SealedBase> : JsonSerializer<T> {
}
