/*
 * Subclassing TypeToken with Any fixes its captured type as Any.
 */
package com.vk.stat.sak.scheme

import com.google.gson.reflect.TypeToken

class AnyTypeToken : TypeToken<Any>()
