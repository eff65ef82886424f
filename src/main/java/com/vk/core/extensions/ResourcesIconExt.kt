package com.vk.core.extensions

import android.content.res.Resources
import org.xmlpull.v1.XmlPullParser

/**
 * Whether the drawable is a flat icon: it has no vector path of its own (its XML holds no path
 * data, or it is not an XML drawable at all), so no shape can be taken from it.
 */
fun Resources.isFlatIcon(drawableRes: Int): Boolean {
    val parser = try {
        getXml(drawableRes)
    } catch (e: Resources.NotFoundException) {
        return true
    }
    try {
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "path" &&
                !parser.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData").isNullOrEmpty()
            ) {
                return false
            }
        }
    } finally {
        parser.close()
    }
    return true
}
