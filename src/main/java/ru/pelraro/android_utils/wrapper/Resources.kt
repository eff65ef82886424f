/*
 * Declares resource lookups by id so callers can read strings, XML and arrays without holding a
 * Context.
 */
package ru.pelraro.android_utils.wrapper

import android.content.res.XmlResourceParser
import android.graphics.drawable.Drawable

interface Resources {
    /**
     * Defaults to null, so implementers may leave drawables out.
     */
    fun getDrawable(res: Int): Drawable? = null
    fun getString(res: Int): String
    fun getString(res: Int, format: Any?): String
    fun getXml(res: Int): XmlResourceParser
    fun getStringArray(id: Int): Array<String>
}
