// Stands in for the cloud service's servers, which can't be had here: one server on this machine's loopback address
// answers the dispatcher (the pack's dispatcherUrl + a host symbol, as DispatcherRequest asks: lines "URL host count")
// and the hosts it hands out, for one account's cloud held in memory (CloudState). Every answer is computed from the
// request and that state; a request it does not know gets 404.
package cloudserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class CloudServer(val login: String, val password: String, totalSpace: Long = 16L shl 30) {
    val state = CloudState(totalSpace)
    private val metad = Metad(state, login)
    private val web = Web(state, login, password)
    private val uploads = UploadApi(state)
    val webApi = WebApi(state, login) { baseUrl }
    val stories = Stories(state) { baseUrl }
    val telegram = Telegram()
    val billing = Billing()
    val aiImages = AiImages()
    val releases = Releases()
    val mail = Mail(login)
    private val stream = Stream(state)
    private var server: HttpServer? = null
    private var front: SlashFront? = null

    /** The base URL (scheme, loopback address and port) once started. */
    lateinit var baseUrl: String
        private set

    /** Starts on the loopback address ([port] 0: a free one) and answers the base URL the app's setting takes. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.executor = Executors.newCachedThreadPool { Thread(it, "cloudserver").apply { isDaemon = true } }
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        front = SlashFront(port, http.address).start()
        baseUrl = "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + front!!.port
        return baseUrl
    }

    /** Puts a folder and two files in the root folder (the README's start). */
    fun withExampleCloud() = apply {
        state.addFolders("/Documents")
        state.addFile("/notes.txt", "Notes kept in the cloud, one line each.".toByteArray())
        state.addFile("/plan.txt", "Plan for the week: read, write, rest.".toByteArray())
    }

    fun stop() {
        front?.stop()
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val body = exchange.requestBody.readBytes()
        val segments = path.trimStart('/').split('/', limit = 2)
        val rest = segments.getOrElse(1) { "" }
        val answer: Answer? = runCatching {
            when (segments[0]) {
                "dispatcher" -> hosts[rest]?.let { Answer(200, "$baseUrl/$it ${InetAddress.getLoopbackAddress().hostAddress} 1000000\n".toByteArray()) }
                "meta" -> if (exchange.requestMethod == "POST") (metad.answer(body) ?: state.shared.answer(body, login))?.let { Answer(200, it) } else null
                "upload" -> upload(exchange, rest, body)
                "get" -> download(exchange, URLDecoder.decode(rest.replace("+", "%2B"), "UTF-8"))
                "oauth" -> post(exchange) { Answer(200, web.oauth(Web.form(String(body))).toByteArray()) }
                "userinfo" -> post(exchange) { Answer(200, web.swaUserInfo().toByteArray()) }
                "revoke" -> if (exchange.requestMethod == "GET") Answer(200, web.revoke(Web.form(exchange.requestURI.rawQuery ?: "")).toByteArray()) else null
                "thumb" -> thumb(exchange, rest)
                "weblinks" -> if (rest == "list" && exchange.requestMethod == "GET") Answer(200, web.linkList()) else null
                "api" -> uploads.api(exchange, rest.trimEnd('/'), String(body)) ?: api(exchange, rest.trimEnd('/'), String(body)) ?: billing.answer(exchange.requestMethod, rest.trimEnd('/'))
                    ?: state.documents.answer(exchange.requestMethod, rest.trimEnd('/'), Web.form(exchange.requestURI.rawQuery ?: ""), String(body))
                    ?: webApi.answer(exchange.requestMethod, rest.trimEnd('/'), Web.form(exchange.requestURI.rawQuery ?: ""), String(body))
                    ?: stories.answer(exchange.requestMethod, rest.trimEnd('/'), Web.form(exchange.requestURI.rawQuery ?: ""), String(body))
                    ?: telegram.answer(exchange.requestMethod, rest.trimEnd('/'))
                    ?: aiImages.generate(exchange.requestMethod, rest.trimEnd('/'), String(body))
                    ?: aiImages.improve(exchange.requestMethod, rest.trimEnd('/'), String(body))
                    ?: mail.answer(exchange.requestMethod, rest.trimEnd('/'), Web.form(exchange.requestURI.rawQuery ?: ""))
                    ?: MobAuth.answer(exchange.requestMethod, rest.trimEnd('/'), Web.form(exchange.requestURI.rawQuery ?: ""))
                "helpers" -> aiImages.helpers(exchange.requestMethod, rest.trimEnd('/'), String(body))
                "storythumb" -> stories.thumb(exchange.requestMethod, rest)
                "app" -> releases.answer(exchange.requestMethod, rest)
                "video" -> stream.answer(exchange.requestMethod, rest)
                "resumable" -> uploads.resumable(exchange, rest, body)
                else -> null
            }
        }.getOrElse { Answer(400, it.toString().toByteArray()) }
        val reply = answer ?: Answer(404, "unknown request".toByteArray())
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.write(reply.body)
    }

    /**
     * The upload host: PUT (or PATCH) of the content to /<hex of its hash>[?from=offset] (UploadFileRequest); the
     * content is kept once the bytes received hash to the name, else 400 "bad hash value".
     */
    private fun upload(exchange: HttpExchange, name: String, body: ByteArray): Answer? {
        if (exchange.requestMethod != "PUT" && exchange.requestMethod != "PATCH") return null
        val hex = name.uppercase()
        val from = Regex("(?:^|&)from=(\\d+)").find(exchange.requestURI.rawQuery ?: "")?.groupValues?.get(1)?.toInt() ?: 0
        synchronized(state) {
            val content = (partial[hex]?.copyOf(from) ?: ByteArray(0)).takeIf { it.size == from }?.plus(body)
                ?: return Answer(400, "bad offset".toByteArray())
            if (CloudState.hex(CloudState.uploadHashOf(content)) != hex) {
                partial[hex] = content
                return Answer(400, "bad hash value".toByteArray())
            }
            partial.remove(hex)
            state.storeBlob(content)
        }
        return Answer(201, ByteArray(0))
    }

    private val partial = HashMap<String, ByteArray>()

    private fun post(exchange: HttpExchange, answer: () -> Answer?) = if (exchange.requestMethod == "POST") answer() else null

    /**
     * The web API paths: the sign-in service's (authService, mailApiService), the licence agreement's (its read and
     * the agree calls) and the public links' (m3).
     */
    private fun api(exchange: HttpExchange, path: String, body: String): Answer? {
        val text: String? = when (path) {
            "v1/user" -> if (exchange.requestMethod == "GET") web.userInfo(Web.form(exchange.requestURI.rawQuery ?: "")) else null
            else -> if (exchange.requestMethod != "POST") null else when (path) {
                "v1/pushauth/info" -> web.pushAuthInfo(Web.form(body))
                "v1/user/agree-la", "m1/profile/agree_la" -> synchronized(state) { state.licenceAgreed = true; "{}" }
                "m1/profile/user_la" -> "{\"status\":\"" + (if (synchronized(state) { state.licenceAgreed }) "ACCEPTED" else "NOT_ACCEPTED") + "\"}"
                "m3/share" -> web.share(body)
                "m3/unshare" -> web.unshare(body)
                "m3/pathinfo" -> web.pathInfo(body)
                "m3/list" -> web.publicList(body) ?: return Answer(400, Web.noEntry.toByteArray(), mapOf("Content-Type" to "application/json"))
                else -> null
            }
        }
        return text?.let { Answer(200, it.toByteArray(), mapOf("Content-Type" to "application/json")) }
    }

    /** The download host: GET of a file's path gives its stored bytes (from a "Range: bytes=N-" offset), its ETag the hex of the content's SHA-1. */
    private fun download(exchange: HttpExchange, path: String): Answer? {
        if (exchange.requestMethod != "GET") return null
        val content = synchronized(state) { (state.find(path) as? FileNode)?.let { state.contentOf(it) } }
            ?: return Answer(404, ByteArray(0))
        val from = Regex("bytes=(\\d+)-").find(exchange.requestHeaders.getFirst("Range") ?: "")?.groupValues?.get(1)?.toInt()
        val etag = "ETag" to CloudState.hex(java.security.MessageDigest.getInstance("SHA-1").digest(content))
        return if (from == null) Answer(200, content, mapOf(etag))
        else Answer(206, content.copyOfRange(minOf(from, content.size), content.size),
            mapOf("Content-Range" to "bytes $from-${content.size - 1}/${content.size}", etag))
    }

    /**
     * The thumbnail hosts ("t", "i"), in ThumbProcessor's URL forms: /<size>/<hex of the file's hash>.<ext>,
     * /<size>/<the file's node id>.<ext> (requestType=node_id) and /<size><the file's path> (one segment,
     * requestType=path). Each gives the stored image's bytes; stored bytes that
     * are no image get 422 (ThumbAuthInterceptor's broken image), a file or hash not stored 404.
     */
    private fun thumb(exchange: HttpExchange, path: String): Answer? {
        if (exchange.requestMethod != "GET") return null
        val named = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8").substringAfter('/')
        val byPath = Regex("(?:^|&)requestType=path(?:&|$)").containsMatchIn(exchange.requestURI.rawQuery ?: "")
        val content = synchronized(state) {
            fun byNode(folder: Folder, id: String): FileNode? = folder.children.values.firstNotNullOfOrNull {
                if (it is Folder) byNode(it, id) else (it as FileNode).takeIf { file -> WebApi.uuid(file) == id }
            }
            if (byPath) (state.find(named) as? FileNode)?.let { state.contentOf(it) }
            else if (Regex("(?:^|&)requestType=node_id(?:&|$)").containsMatchIn(exchange.requestURI.rawQuery ?: ""))
                byNode(state.root, named.substringAfterLast('/').substringBefore('.'))?.let { state.contentOf(it) }
            else state.blobs[named.substringAfterLast('/').substringBefore('.').uppercase()]
        } ?: return Answer(404, ByteArray(0))
        val type = imageType(content) ?: return Answer(422, "not an image".toByteArray())
        return Answer(200, content, mapOf("Content-Type" to type))
    }

    /** The image type that [content]'s first bytes announce (JPEG, PNG, GIF, WebP, BMP), or null. */
    private fun imageType(content: ByteArray): String? {
        fun at(offset: Int, vararg bytes: Int) = content.size >= offset + bytes.size && bytes.indices.all { content[offset + it] == bytes[it].toByte() }
        return when {
            at(0, 0xFF, 0xD8, 0xFF) -> "image/jpeg"
            at(0, 0x89, 'P'.code, 'N'.code, 'G'.code) -> "image/png"
            at(0, 'G'.code, 'I'.code, 'F'.code, '8'.code) -> "image/gif"
            at(0, 'R'.code, 'I'.code, 'F'.code, 'F'.code) && at(8, 'W'.code, 'E'.code, 'B'.code, 'P'.code) -> "image/webp"
            at(0, 'B'.code, 'M'.code) -> "image/bmp"
            else -> null
        }
    }

    class Answer(val code: Int, val body: ByteArray, val headers: Map<String, String> = emptyMap())

    companion object {
        /** The host types served (HostType's symbols) and the path each is served at. */
        private val hosts = mapOf(
            "m" to "meta", "u" to "upload", "b" to "get", "o" to "oauth", "oo" to "userinfo", "O" to "revoke", "w" to "weblinks", "ww" to "",
            "W" to "public/", "B" to "", "t" to "thumb", "i" to "thumb", "R" to "", "MAIL_API" to "", "HR" to "", "e" to "video/"
        )

        /** Starts a server for the account [login]/[password] on [port] (0: a free one); answers it once started. */
        @JvmStatic
        @JvmOverloads
        fun start(login: String, password: String, port: Int = 0): CloudServer = CloudServer(login, password).apply { start(port) }

        /**
         * java cloudserver.CloudServer LOGIN PASSWORD [PORT]: serves that account's cloud, holding a folder and two
         * files, until stopped; prints the base URL the app's setting (SetBuildTypeUseCase.setLocalServerUrl) takes.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            require(args.size >= 2) { "usage: CloudServer LOGIN PASSWORD [PORT]" }
            val server = start(args[0], args[1], args.getOrNull(2)?.toInt() ?: 0).withExampleCloud()
            println(server.baseUrl)
            Thread.currentThread().join()
        }
    }
}
