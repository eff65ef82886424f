// Stands in for the cloud's image generation service (ImageGenerationApi: POST /api/v1/generate/image), its photo
// improving service (AiPhotoImprovingApi: GET /api/v1/improve/attempts, POST /api/v1/improve/photo) and the mail
// helpers the app keeps its usage counters in (MailHelperService under the pack's mailSurveyUrl: GET /helpers and POST
// /helpers/update), which can't be had here. No model is rebuilt: a generated picture is a plain stand-in PNG made from
// the request (its colours from the prompt and the style, the prompt's words as stripes), an improved one made the same
// way from the photo's path and storage type; improvements are counted against a daily allowance. The helpers are kept by
// index for the one account, changed as an update request asks (time renewed, counters raised or set). A request it
// does not know gets null (the 404).
package cloudserver

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO

class AiImages {
    /** A helper as HelperResponse reads it. */
    class Helper(val index: Int, var state: Boolean = false, var time: Long = 0, var show: Int = 0, var close: Int = 0)

    /** The account's helpers by index (none until the app updates one). */
    val helpers = LinkedHashMap<Int, Helper>()

    /** The generation requests received: prompt and style of each. */
    val generated = mutableListOf<Pair<String, String>>()

    /** The answer to [path] (after "/api/") of the generation service, or null. */
    fun generate(method: String, path: String, body: String): CloudServer.Answer? {
        if (method != "POST" || path != "v1/generate/image") return null
        val prompt = Web.field(body, "prompt") ?: ""
        val style = Web.field(body, "style") ?: ""
        if (prompt.isBlank()) return json(400, "{\"success\":false}")
        synchronized(this) { generated += prompt to style }
        val image = Base64.getEncoder().encodeToString(picture(prompt, style))
        return json(200, "{\"format\":\"png\",\"image\":\"$image\",\"success\":true}")
    }

    /** The photo improving requests received: storage type and path (or weblink) of each. */
    val improved = mutableListOf<Pair<String, String>>()

    /** When (in seconds) each of [improved] was asked for. */
    private val improvedAt = mutableListOf<Long>()

    /**
     * The answer to [path] (after "/api/") of the photo improving service, or null: the day's attempts left (of
     * [IMPROVING_ATTEMPTS], less the improvements asked for today; "end_time" the next day's start in seconds) and an
     * improvement, answered at once with the improved picture (a stand-in PNG made from the photo's path and storage type).
     */
    fun improve(method: String, path: String, body: String): CloudServer.Answer? = synchronized(this) {
        val dayStart = CloudState.now() / DAY * DAY
        val used = improvedAt.count { it >= dayStart }
        when {
            method == "GET" && path == "v1/improve/attempts" ->
                json(200, "{\"attempts_available\":${(IMPROVING_ATTEMPTS - used).coerceAtLeast(0)},\"end_time\":${dayStart + DAY}}")
            method == "POST" && path == "v1/improve/photo" -> {
                val photo = Web.field(body, "path") ?: ""
                val storage = Web.field(body, "storage_type") ?: ""
                if (photo.isBlank()) return json(400, "{\"success\":false}")
                if (used >= IMPROVING_ATTEMPTS) return json(429, "{\"success\":false}")
                improved += storage to photo
                improvedAt += CloudState.now()
                CloudServer.Answer(200, picture(photo, storage), mapOf("Content-Type" to "application/octet-stream"))
            }
            else -> null
        }
    }

    /** The answer to the helpers host's [path] ("" or "update", after "/helpers"), or null. */
    fun helpers(method: String, path: String, body: String): CloudServer.Answer? = synchronized(this) {
        when {
            method == "GET" && path.isEmpty() -> json(200, helpers.values.joinToString(",", "{\"body\":[", "]}") { it.json() })
            method == "POST" && path == "update" -> {
                val index = Regex("\"index\"\\s*:\\s*(-?\\d+)").find(body)?.groupValues?.get(1)?.toInt() ?: return null
                val helper = helpers.getOrPut(index) { Helper(index) }
                val update = part(body, "update")
                flag(update, "state")?.let { helper.state = it }
                if (flag(update, "time") == true) helper.time = CloudState.now()
                part(update, "count").let { count ->
                    if (flag(count, "show") == true) helper.show++
                    if (flag(count, "close") == true) helper.close++
                }
                part(part(body, "set"), "count").let { count ->
                    number(count, "show")?.let { helper.show = it }
                    number(count, "close")?.let { helper.close = it }
                }
                json(200, "{\"status\":200,\"body\":${helper.json()}}")
            }
            else -> null
        }
    }

    private fun Helper.json() = "{\"index\":$index,\"state\":$state,\"time\":$time,\"count\":{\"show\":$show,\"close\":$close}}"

    /** The object that [name] holds in [body] (no deeper nesting than the helper requests use), or "". */
    private fun part(body: String, name: String): String {
        val start = Regex("\"$name\"\\s*:\\s*\\{").find(body) ?: return ""
        var depth = 0
        for (i in start.range.last until body.length) {
            if (body[i] == '{') depth++
            if (body[i] == '}' && --depth == 0) return body.substring(start.range.last, i + 1)
        }
        return ""
    }

    private fun flag(body: String, name: String) = Regex("\"$name\"\\s*:\\s*(true|false)").find(body)?.groupValues?.get(1)?.toBoolean()

    private fun number(body: String, name: String) = Regex("\"$name\"\\s*:\\s*(\\d+)").find(body)?.groupValues?.get(1)?.toInt()

    private fun json(code: Int, text: String) = CloudServer.Answer(code, text.toByteArray(), mapOf("Content-Type" to "application/json"))

    /** A 256-pixel PNG: the prompt's colour as the ground, one stripe of the style's colour per word of the prompt. */
    private fun picture(prompt: String, style: String): ByteArray {
        System.setProperty("java.awt.headless", "true")
        val size = 256
        val words = prompt.trim().split(Regex("\\s+"))
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        val ground = prompt.hashCode() and 0xFFFFFF
        val stripe = style.hashCode().inv() and 0xFFFFFF
        val band = size / (2 * words.size + 1)
        for (y in 0 until size) for (x in 0 until size) {
            val inStripe = band > 0 && (y / band) % 2 == 1 && y / band < 2 * words.size
            image.setRGB(x, y, if (inStripe) stripe else ground)
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private companion object {
        /** Photo improvements a day for the account. */
        const val IMPROVING_ATTEMPTS = 3
        const val DAY = 24 * 60 * 60L
    }
}
