package com.vk.stat.scheme

import com.google.gson.Gson

/**
 * The shared Gson instance is built on first use and reused after that.
 */
object GsonProvider {

    private fun createGsonFirst(): Gson = StatGsonFactory.createGson()

    private fun createGsonSecond(): Gson = StatGsonFactory2.createGson()

    /**
     * gsonLazyFirst is never read here, so StatGsonFactory is not called through this object.
     */
    private val gsonLazyFirst: Lazy<Gson> = lazy(::createGsonFirst)
    private val gsonLazySecond: Lazy<Gson> = lazy(::createGsonSecond)

    /**
     * Callers get the instance from StatGsonFactory2, not StatGsonFactory.
     */
    val gson: Gson get() = gsonLazySecond.value
}
