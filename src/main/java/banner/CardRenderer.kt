/*
 * Turns card JSON into a Div2View. Templates, if given, are parsed once at construction. Each
 * render call parses a card against them and builds a new view.
 */
package banner

import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.core.Div2Context
import com.yandex.div.core.view2.Div2View
import com.yandex.div2.DivData
import com.yandex.div.DivDataTag
import com.yandex.div.data.DivParsingEnvironment
import org.json.JSONObject

/**
 * Class for Div2View rendering.
 */
internal class CardRenderer(
    private val divContext: Div2Context,
    private val templatesJson: JSONObject? = null
) {
    /**
     * This environment holds the parsed templates for the lifetime of the renderer.
     */
    private val templates = DivParsingEnvironment(ParsingErrorLogger.ASSERT)

    /**
     * Templates must be parsed before any render call, which init guarantees.
     */
    init {
        templatesJson?.let { json ->
            templates.parseTemplates(json)
        }
    }

    fun render(cardJson: JSONObject): Div2View {
        // The card is parsed against the template environment, so template references in the card
        // resolve here.
        val data = DivData.j.a(templates, cardJson)
        val divView = Div2View(divContext)
        divView.r0(data, DivDataTag("div2"))
        return divView
    }
}
