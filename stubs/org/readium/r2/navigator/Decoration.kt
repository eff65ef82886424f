// Stand-in for Readium kotlin-toolkit 2.x (org.readium.r2, not served).
// Decorations: marks (such as highlights) that a navigator draws over parts of a publication, in named groups.
// a() gives a decoration as JSON, b() its extras, d() its style; a_2 is told when a decoration is tapped (b_2);
// c_2 is a change to a group. These are the names under which the app's code uses them.
package org.readium.r2.navigator

import android.graphics.RectF
import org.json.JSONObject
import org.readium.r2.shared.publication.Locator

data class Decoration(
    val id: String,
    val locator: Locator,
    val style: Style,
    val extras: Map<String, Any> = emptyMap(),
) {
    interface Style {
        data class Highlight(val tint: Int, val isActive: Boolean = false) : Style
    }

    fun a(): JSONObject = JSONObject().apply {
        put("id", id)
        put("locator", locator.toJSON())
    }

    fun b(): Map<String, Any> = extras

    fun d(): Style = style
}

/** Told when a decoration is activated (tapped); true when the tap was handled. */
interface a_2 {
    fun a(event: b_2): Boolean
}

/** A tapped decoration: a() the decoration, b() where it is on screen, when known. */
class b_2(private val decoration: Decoration, val group: String, private val rect: RectF?) {
    fun a(): Decoration = decoration

    fun b(): RectF? = rect
}

/** A change to a group of decorations: added (a_2), moved (b_2), removed (c_3, by id) or updated (d_2). */
sealed class c_2 {
    class a_2(private val decoration: Decoration) : c_2() {
        fun a(): Decoration = decoration
    }

    class b_2(val id: String) : c_2()

    class c_3(private val id: String) : c_2() {
        fun a(): String = id
    }

    class d_2(private val decoration: Decoration) : c_2() {
        fun a(): Decoration = decoration
    }
}
