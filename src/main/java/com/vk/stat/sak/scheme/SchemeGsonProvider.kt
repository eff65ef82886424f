/*
 * Builds Gson instances with custom serializers for four scheme types and with HTML escaping
 * turned off.
 */
package com.vk.stat.sak.scheme

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object SchemeGsonProvider {

    /**
     * Each call builds a new Gson. registerTypeAdapter binds each serializer to the exact class
     * given, so subclasses do not match it.
     */
    fun createGson(): Gson {
        val gsonBuilder = GsonBuilder()

        gsonBuilder.registerTypeAdapter(
            SchemeStatSak.BaseOkResponse::class.java,
            SchemeStatSak.BaseOkResponse.Serializer()
        )
        gsonBuilder.registerTypeAdapter(
            SchemeStatSak.EventScreen::class.java,
            SchemeStatSak.EventScreen.Serializer()
        )
        gsonBuilder.registerTypeAdapter(
            SchemeStatSak.TypeVkConnectNavigationItem.EventType::class.java,
            SchemeStatSak.TypeVkConnectNavigationItem.EventType.Serializer()
        )
        gsonBuilder.registerTypeAdapter(
            FilteredString::class.java,
            FilteredString.Serializer()
        )

        gsonBuilder.disableHtmlEscaping()

        return gsonBuilder.create()
    }
}
