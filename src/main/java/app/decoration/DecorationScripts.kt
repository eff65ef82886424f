package app.decoration

import com.vk.log.Logger2
import org.json.JSONObject
import org.readium.r2.navigator.Decoration
import org.readium.r2.navigator.c_2
import org.readium.r2.navigator.html.HtmlDecorationTemplates

/**
 * Each change becomes one statement on the `group` variable declared in toGroupScript; b_2
 * produces no statement.
 */
fun c_2.toScript(templates: HtmlDecorationTemplates): String? =
    when (this) {
        is c_2.b_2 -> null
        is c_2.c_3 -> "group.remove('${a()}');"
        is c_2.a_2 ->
            a()
                .toJsonObject(this, templates)
                ?.let { "group.add($it);" }
        is c_2.d_2 ->
            a()
                .toJsonObject(this, templates)
                ?.let { "group.update($it);" }
    }

private fun Decoration.toJsonObject(change: c_2, templates: HtmlDecorationTemplates): JSONObject? {
    // An unregistered style is logged and yields null, so the add or update for that decoration is
    // skipped.
    val template = templates.c(d()::class)
        ?: Logger2.log("Decoration style not registered: ${d()::class}")
        .let { return null }

    return a().apply {
        // The rendered HTML template goes into the "element" attribute.
        put("element", template.d().invoke(this@toJsonObject))
    }
}

/**
 * Creates a single compressed instruction which will be interpreted by the Web Decoration Module to convert
 * a list of [c_2] into decoration HTML [HTMLElement].
 *
 * @param group A decoration group name.
 * @param templates The HtmlDecorationTemplates responsible for rendering decorations into HTML.
 */
fun List<c_2>.toGroupScript(group: String, templates: HtmlDecorationTemplates): String? {
    // An empty list yields no script at all rather than an empty callback.
    if (isEmpty()) return null

    // Changes whose script is null are left out; if every one is null, the callback still performs
    // the group lookup.
    return """
        // Using requestAnimationFrame helps to make sure the page is fully laid out before adding the
        // decorations.
        requestAnimationFrame(function () {
            let group = readium.getDecorations('$group');
            ${this
                .mapNotNull { it.toScript(templates) }
                .joinToString(separator = "\n")}
        });
        """
}
