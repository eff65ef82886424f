/*
 * Extension getters read a named member of a Gson JsonObject as a primitive or a String. The plain
 * getters throw when the member is missing or is JSON null. The OrNull getters return null in
 * either of those cases.
 */
package com.vk.stat.scheme

import com.google.gson.JsonObject

fun JsonObject.getBoolean(name: String): Boolean = get(name).asBoolean

fun JsonObject.getFloat(name: String): Float = get(name).asFloat

fun JsonObject.getInt(name: String): Int = get(name).asInt

fun JsonObject.getLong(name: String): Long = get(name).asLong

fun JsonObject.getString(name: String): String = get(name).asString

/**
 * A member that holds a JSON object still makes the conversion throw, since only a missing member
 * or JSON null is screened out.
 */
fun JsonObject.getBooleanOrNull(name: String): Boolean? = get(name)?.takeIf { !it.isJsonNull }?.asBoolean

fun JsonObject.getFloatOrNull(name: String): Float? = get(name)?.takeIf { !it.isJsonNull }?.asFloat

fun JsonObject.getIntOrNull(name: String): Int? = get(name)?.takeIf { !it.isJsonNull }?.asInt

fun JsonObject.getLongOrNull(name: String): Long? = get(name)?.takeIf { !it.isJsonNull }?.asLong

fun JsonObject.getStringOrNull(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
