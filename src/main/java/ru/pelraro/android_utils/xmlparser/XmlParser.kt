/*
 * Reads an XML resource through Resources and collects one attribute's value from every start tag
 * with a given name, in document order. readXml walks pull-parser events until END_DOCUMENT and
 * closes the parser through use. getListValues wraps readXml and turns parse or I/O failures into
 * a logged empty list.
 */
package ru.pelraro.android_utils.xmlparser

import android.util.Log

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import ru.pelraro.android_utils.wrapper.Resources

class XmlParser(private val resources: Resources) {

    @Throws(XmlPullParserException::class, IOException::class)
    private fun readXml(fileRes: Int, tag: String, attributeName: String): List<String> {
        val parameterValues = mutableListOf<String>()
        resources.getXml(fileRes).use { xmlPullParser ->
            while (xmlPullParser.eventType != XmlPullParser.END_DOCUMENT) {
                if (xmlPullParser.eventType == XmlPullParser.START_TAG) {
                    val tagName = xmlPullParser.name
                    // A null namespace looks the attribute up without a namespace; it is read for
                    // every start tag but kept only when the tag name matches.
                    val value = xmlPullParser.getAttributeValue(null, attributeName)
                    if (tagName == tag) {
                        // A matching tag without the attribute throws XmlPullParserException, which
                        // getListValues logs and turns into an empty list.
                        parameterValues.add(value ?: throw XmlPullParserException("Missing attribute $attributeName"))
                    }
                }
                // The event type is checked before each advance, so the first event the parser
                // reports is inspected too; next() can throw, which ends the walk.
                xmlPullParser.next()
            }
        }
        // Returns a read-only copy, so callers cannot change the list that was being filled.
        return parameterValues.toList()
    }

    fun getListValues(fileRes: Int, tag: String, attributeName: String): List<String> =
        try {
            readXml(fileRes, tag, attributeName)
        } catch (e: XmlPullParserException) {
            Log.e("XmlParser", "error", e)
            // On any failure the values already collected are dropped, so a partly read file
            // yields an empty list rather than a partial one.
            emptyList()
        } catch (e: IOException) {
            Log.e("XmlParser", "error", e)
            emptyList()
        }
}
