// Stand-in for Yandex DivKit (com.yandex.div2, not served).
// The elements of a card, read from its JSON (after its template, if it names one, is applied). DivBase has what all
// elements share; r() gives the extensions. Only the properties the app's screens use are read.
package com.yandex.div2

import android.net.Uri
import com.yandex.div.internal.parser.NUMBER_TO_INT
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.internal.parser.i_2
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.expressions.Expression
import org.json.JSONArray
import org.json.JSONObject

class DivExtension(val id: String, val params: JSONObject?)

enum class DivSizeUnit { DP, SP, PX }

class DivFixedSize(val value: Expression<Long>, val unit: Expression<DivSizeUnit>)

sealed class DivSize {
    class Fixed(val value: DivFixedSize) : DivSize()
    class MatchParent : DivSize()
    class WrapContent : DivSize()

    internal companion object {
        fun read(json: JSONObject?, default: DivSize): DivSize = when (json?.optString("type")) {
            "fixed" -> Fixed(DivFixedSize(json.longExpression("value") ?: Expression.ConstantExpression(0L), json.unit()))
            "match_parent" -> MatchParent()
            "wrap_content" -> WrapContent()
            else -> default
        }
    }
}

class DivEdgeInsets(
    val left: Expression<Long>,
    val right: Expression<Long>,
    val top: Expression<Long>,
    val bottom: Expression<Long>,
    val start: Expression<Long>?,
    val end: Expression<Long>?,
    val unit: Expression<DivSizeUnit>,
) {
    internal companion object {
        fun read(json: JSONObject?): DivEdgeInsets? = json?.let {
            val zero = Expression.ConstantExpression(0L)
            DivEdgeInsets(
                it.longExpression("left") ?: zero,
                it.longExpression("right") ?: zero,
                it.longExpression("top") ?: zero,
                it.longExpression("bottom") ?: zero,
                it.longExpression("start"),
                it.longExpression("end"),
                it.unit(),
            )
        }
    }
}

/** A tap action; k is its URL under the name part of the app's code uses. */
class DivAction(val logId: String, val url: Expression<Uri>?) {
    val k: Expression<Uri>? get() = url
}

class DivVisibilityAction(val logId: String, val url: Expression<Uri>?)

/** A disappearance action. */
class t6_2(val logId: String, val url: Expression<Uri>?)

open class DivBase internal constructor(internal val json: JSONObject) {
    val id: String? = json.optString("id").takeIf { it.isNotEmpty() }
    val extensions: List<DivExtension>? = json.optJSONArray("extensions")?.objects()?.map {
        DivExtension(it.optString("id"), it.optJSONObject("params"))
    }
    val width: DivSize = DivSize.read(json.optJSONObject("width"), DivSize.MatchParent())
    val height: DivSize = DivSize.read(json.optJSONObject("height"), DivSize.WrapContent())
    val margins: DivEdgeInsets? = DivEdgeInsets.read(json.optJSONObject("margins"))
    val paddings: DivEdgeInsets? = DivEdgeInsets.read(json.optJSONObject("paddings"))
    val actions: List<DivAction> = (json.optJSONArray("actions")?.objects().orEmpty() + listOfNotNull(json.optJSONObject("action")))
        .map { DivAction(it.optString("log_id"), it.uriExpression("url")) }
    val visibilityActions: List<DivVisibilityAction> = json.optJSONArray("visibility_actions")?.objects().orEmpty()
        .map { DivVisibilityAction(it.optString("log_id"), it.uriExpression("url")) }
    val disappearActions: List<t6_2> = json.optJSONArray("disappear_actions")?.objects().orEmpty()
        .map { t6_2(it.optString("log_id"), it.uriExpression("url")) }
    val visibility: Expression<String>? = json.stringExpression("visibility")
    val alpha: Double = json.optDouble("alpha", 1.0)
    val backgroundColor: Expression<String>? = json.optJSONArray("background")?.objects()
        ?.firstOrNull { it.optString("type") == "solid" }?.stringExpression("color")

    fun r(): List<DivExtension>? = extensions
}

typealias l1_2 = DivBase

class DivText internal constructor(json: JSONObject) : DivBase(json) {
    val text: Expression<String> = json.stringExpression("text") ?: Expression.ConstantExpression("")
    val fontSize: Expression<Long>? = json.longExpression("font_size")
    val textColor: Expression<String>? = json.stringExpression("text_color")
    val fontWeight: String? = json.optString("font_weight").takeIf { it.isNotEmpty() }
    val fontFamily: String? = json.optString("font_family").takeIf { it.isNotEmpty() }
    val maxLines: Long? = if (json.has("max_lines")) json.optLong("max_lines") else null
    val alignment: String? = json.optString("text_alignment_horizontal").takeIf { it.isNotEmpty() }
}

class DivContainer internal constructor(json: JSONObject, val items: List<Div>) : DivBase(json) {
    val orientation: String = json.optString("orientation", "vertical")
}

class DivGallery internal constructor(json: JSONObject, val items: List<Div>) : DivBase(json) {
    val orientation: String = json.optString("orientation", "horizontal")
}

class DivImage internal constructor(json: JSONObject) : DivBase(json) {
    val imageUrl: Expression<String>? = json.stringExpression("image_url")
    val scale: String = json.optString("scale", "fill")
}

class DivSeparator internal constructor(json: JSONObject) : DivBase(json)

class DivState internal constructor(json: JSONObject, val states: List<Pair<String, Div?>>) : DivBase(json) {
    val defaultStateId: String? = json.optString("default_state_id").takeIf { it.isNotEmpty() }
}

/** A custom element, made by the configuration's custom adapter; q is its items, i its custom props. */
class DivCustom internal constructor(json: JSONObject, val items: List<Div>?) : DivBase(json) {
    val customType: String = json.optString("custom_type")
    val customProps: JSONObject? = json.optJSONObject("custom_props")
    val q: List<Div>? get() = items
    val i: JSONObject? get() = customProps
}

/** Any element, by its kind. */
sealed class Div {
    abstract fun value(): DivBase

    class Text(val value: DivText) : Div() { override fun value(): DivBase = value }
    class Container(val value: DivContainer) : Div() { override fun value(): DivBase = value }
    class Gallery(val value: DivGallery) : Div() { override fun value(): DivBase = value }
    class Image(val value: DivImage) : Div() { override fun value(): DivBase = value }
    class Separator(val value: DivSeparator) : Div() { override fun value(): DivBase = value }
    class State(val value: DivState) : Div() { override fun value(): DivBase = value }
    class Custom(val value: DivCustom) : Div() { override fun value(): DivBase = value }

    /** An element of a kind that is not shown here. */
    class Other(val value: DivBase) : Div() { override fun value(): DivBase = value }

    /** Div.c.a(env, json) is the name under which part of the app's code calls read. */
    companion object c {
        fun a(env: Any?, json: JSONObject): Div = read(env, json)

        /** Reads an element, applying the template its "type" names, if any (templates come from a ParsingEnvironment). */
        fun read(env: Any?, source: JSONObject): Div {
            val json = applyTemplate(env, source, 0)
            fun items(key: String) = json.optJSONArray(key)?.objects()?.map { read(env, it) }
            return when (json.optString("type")) {
                "text" -> Text(DivText(json))
                "container" -> Container(DivContainer(json, items("items").orEmpty()))
                "gallery" -> Gallery(DivGallery(json, items("items").orEmpty()))
                "image", "gif" -> Image(DivImage(json))
                "separator" -> Separator(DivSeparator(json))
                "state" -> State(DivState(json, json.optJSONArray("states")?.objects().orEmpty().map {
                    it.optString("state_id") to it.optJSONObject("div")?.let { div -> read(env, div) }
                }))
                "custom" -> Custom(DivCustom(json, items("items")))
                else -> Other(DivBase(json))
            }
        }

        private fun applyTemplate(env: Any?, json: JSONObject, depth: Int): JSONObject {
            val template = (env as? ParsingEnvironment)?.template(json.optString("type")) ?: return json
            if (depth > 16) return json
            val merged = JSONObject()
            template.keys().forEach { key ->
                if (key.startsWith("$")) {
                    json.opt(template.getString(key))?.let { merged.put(key.substring(1), it) }
                } else if (!merged.has(key)) {
                    merged.put(key, template.get(key))
                }
            }
            json.keys().forEach { key -> if (key != "type") merged.put(key, json.get(key)) }
            return applyTemplate(env, merged, depth + 1)
        }
    }
}

internal fun JSONArray.objects(): List<JSONObject> = List(length()) { optJSONObject(it) }.filterNotNull()

internal fun JSONObject.stringExpression(key: String): Expression<String>? =
    i_2.h(this, key, { value: Any -> value.toString() }, ParsingErrorLogger.LOG, null, TYPE_HELPER_STRING)

internal fun JSONObject.longExpression(key: String): Expression<Long>? =
    i_2.h(this, key, NUMBER_TO_INT, ParsingErrorLogger.LOG, null, TYPE_HELPER_INT)

internal fun JSONObject.uriExpression(key: String): Expression<Uri>? =
    i_2.h(this, key, { value: Any -> Uri.parse(value.toString()) }, ParsingErrorLogger.LOG, null,
        com.yandex.div.internal.parser.w_2(Uri.EMPTY) { it is Uri })

internal fun JSONObject.unit(): Expression<DivSizeUnit> = Expression.ConstantExpression(
    when (optString("unit")) {
        "sp" -> DivSizeUnit.SP
        "px" -> DivSizeUnit.PX
        else -> DivSizeUnit.DP
    },
)
