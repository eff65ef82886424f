/*
 * Implements Resources by forwarding each lookup to the wrapped Android Context, so code that
 * depends on Resources can run against a real context.
 */
package ru.pelraro.android_utils.wrapper

import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

class ContextResources(val context: Context) : Resources {

    override fun getDrawable(res: Int): Drawable? = ContextCompat.getDrawable(context, res)
    override fun getString(res: Int): String = context.getString(res)
    /**
     * The format value is passed as one vararg element, so an array given here is not spread into
     * several arguments.
     */
    override fun getString(res: Int, format: Any?): String = context.getString(res, format)
    override fun getXml(res: Int): XmlResourceParser = context.resources.getXml(res)
    override fun getStringArray(id: Int): Array<String> = context.resources.getStringArray(id)
}
