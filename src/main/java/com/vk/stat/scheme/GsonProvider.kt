package com.vk.stat.scheme

import com.google.gson.Gson

/**
 * The shared Gson instance is built on first use and reused after that.
 */
object GsonProvider {

    private fun createGsonFirst(): Gson = StatGsonFactory.createGson()

    private fun createGsonSecond(): Gson = StatGsonFactory.createGson()

    /**
     * gsonLazyFirst is never read here.
     */
    private val gsonLazyFirst: Lazy<Gson> = lazy(::createGsonFirst)
    private val gsonLazySecond: Lazy<Gson> = lazy(::createGsonSecond)

    /**
     * Callers get the instance from StatGsonFactory; its second version StatGsonFactory2 stays out of the build.
     */
    val gson: Gson get() = gsonLazySecond.value
}
