/*
 * Pairs a Gson serializer with the class it is meant to serialize.
 */
package com.vk.superapp.base.js.bridge

import com.google.gson.JsonSerializer

data class CustomTypeAdapter(val type: Class<*>, val serializer: JsonSerializer<*>)
