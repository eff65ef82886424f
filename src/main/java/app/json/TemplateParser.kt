/*
 * Parses a JSON object whose keys name templates into a map of typed templates, reporting failures
 * to the ParsingErrorHandler instead of throwing. parseTemplateResult does the work: it reads each
 * key's dependency set, then parses every entry with a fresh factory from createParser, giving it
 * an environment scoped to that key. updateTemplates runs that parse and passes the successful
 * results to the main provider.
 */
package app.json

import com.yandex.div.internal.parser.r_2
import com.yandex.div.internal.parser.t_2
import com.yandex.div.internal.parser.v_2
import com.yandex.div.json.ParsingException
import org.json.JSONException
import org.json.JSONObject

abstract class TemplateParser<T : DivTemplate<*>> @JvmOverloads constructor(
    private val logger: ParsingErrorHandler,
    private val mainTemplateProvider: com.yandex.div.json.templates.a_2<T> = com.yandex.div.json.templates.a_2(
        com.yandex.div.json.templates.b_2(),
        com.yandex.div.json.templates.c_2.a.a()
    )
) : DivParsingEnvironment {

    /**
     * Same instance as mainTemplateProvider, exposed through b() under the c_2 type.
     */
    private val templateProvider: com.yandex.div.json.templates.c_2<T> = mainTemplateProvider

    override fun a() = logger

    override fun b(): com.yandex.div.json.templates.c_2<T> = templateProvider

    abstract fun createParser(): TemplateFactory<T>

    fun interface TemplateFactory<T> {
        @Throws(JSONException::class)
        fun parse(env: DivParsingEnvironment, topLevel: Boolean, json: JSONObject): T
    }

    /**
     * Failures are already reported inside parseTemplateResult, so only the templates that parsed
     * reach the main provider.
     */
    fun updateTemplates(json: JSONObject) {
        val parsedTemplates = parseTemplates(json)
        mainTemplateProvider.c(parsedTemplates)
    }

    fun parseTemplates(json: JSONObject): Map<String, T> {
        return parseTemplateResult(json).parsedTemplates
    }

    fun parseTemplateResult(json: JSONObject): ParsedTemplates<T> {
        val parsedTemplates = com.yandex.div.internal.util.b_2.b<String, T>()
        val templateDependencies = com.yandex.div.internal.util.b_2.b<String, Set<String>>()

        try {
            val types: Map<String, Set<String>> = r_2.a.h(this, json)

            this.mainTemplateProvider.d(parsedTemplates)
            val templateProvider = com.yandex.div.json.templates.c_2.a.b(parsedTemplates)

            for ((type, deps) in types) {
                try {
                    // Each type gets its own environment built from the shared error handler and
                    // the type name.
                    val parent = t_2(
                        templateProvider,
                        v_2(a(), type)
                    )
                    val parser: TemplateFactory<T> = createParser()
                    parsedTemplates[type] = parser.parse(parent, true, json.getJSONObject(type))
                    // Only types with at least one dependency get an entry here; an empty set
                    // leaves the key absent.
                    if (deps.isNotEmpty()) templateDependencies[type] = deps
                } catch (e: ParsingException) {
                    // A ParsingException skips just this type, which then has no entry in either
                    // map, and the loop goes on.
                    a().handleWithMessage(e, type)
                }
            }
        } catch (e: Exception) {
            // Any other exception, such as a JSONException from getJSONObject, ends the loop:
            // types parsed before it are kept and later ones are skipped.
            a().handle(e)
        }

        return ParsedTemplates(parsedTemplates, templateDependencies)
    }

    class ParsedTemplates<T>(
        val parsedTemplates: Map<String, T>,
        private val templateDependencies: Map<String, Set<String>>
    )
}
