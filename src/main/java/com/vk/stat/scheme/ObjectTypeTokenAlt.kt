/*
 * Gson TypeToken subclass whose captured type parameter is Any, that is, Object.
 */
package com.vk.stat.scheme

import com.google.gson.reflect.TypeToken

class ObjectTypeTokenAlt : TypeToken<Any>()
