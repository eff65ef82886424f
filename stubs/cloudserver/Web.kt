// Stands in for the cloud's web hosts as the app's own classes call and read them: the sign-in service (a plain
// stand-in: ru/pelraro/id AuthService's push-auth info and password grant, OAuthAccessTokenRefreshRequest's refresh,
// SwaService.getUserInfo, QuickLoginUserInfoSource's user info, OAuthRevokeToken's revoke at log-out) for the one
// account the server was started with, and
// the public links (WebLinkService's m3 share/unshare/pathinfo/list, DeepLinkListRequest's list of a public folder,
// WeblinkListTask's list of the account's links). Answers are computed from the CloudState and the tokens issued.
package cloudserver

import java.net.URLDecoder
import java.util.UUID

class Web(private val state: CloudState, private val login: String, private val password: String) {
    private val refreshTokens = mutableSetOf<String>()

    /** Sign-in: grant_type password (the account's login and password) or refresh_token (one this server issued). */
    fun oauth(form: Map<String, String>): String = synchronized(this) {
        val granted = when (form["grant_type"]) {
            "password" -> form["username"].equals(login, ignoreCase = true) && form["password"] == password
            "refresh_token" -> form["refresh_token"] in refreshTokens
            else -> false
        }
        if (!granted) {
            return if (form["grant_type"] == "refresh_token") json("error" to "unauthorized", "error_description" to "unknown refresh token")
            else json("error_code" to 3, "error" to "invalid_credentials", "error_description" to "wrong login or password")
        }
        val access = UUID.randomUUID().toString()
        val refresh = form["refresh_token"] ?: UUID.randomUUID().toString().also { refreshTokens += it }
        return json("access_token" to access, "refresh_token" to refresh, "expires_in" to 3600)
    }

    /**
     * Log-out (OAuthRevokeToken: GET with the refresh token as a query parameter): the token is forgotten, so a later
     * refresh with it is refused; answered 200 with a status, as for a token already unknown.
     */
    fun revoke(query: Map<String, String>): String = synchronized(this) {
        refreshTokens.remove(query["refresh_token"] ?: "")
        json("status" to 200)
    }

    /** What the sign-in screens learn of a login before the password: whether it is this server's account. */
    fun pushAuthInfo(form: Map<String, String>): String {
        val exists = form["login"].equals(login, ignoreCase = true)
        return "{\"status\":200,\"htmlencoded\":false,\"email\":${quote(form["login"] ?: "")},\"body\":" + json(
            "exists" to exists, "available" to !exists, "phone" to false, "twostep" to false, "can_push" to false,
            "alt_email" to false, "trusted" to false, "provider" to "default_", "phones" to Raw("[]"), "alt_emails" to Raw("[]")
        ) + "}"
    }

    /** The account's names (the one account this server holds; as for the cloud's hosts, the token is not checked). */
    fun swaUserInfo(): String =
        json("first_name" to firstName(), "last_name" to "", "name" to firstName(), "email" to login, "beta_user" to false)

    /** The account's info (names, a regular account, no paid tariff); another e-mail's is refused (403). */
    fun userInfo(query: Map<String, String>): String =
        if (!query["email"].equals(login, ignoreCase = true)) json("status" to 403)
        else "{\"status\":200,\"body\":" + json("name" to Raw(json("first" to firstName(), "last" to "")), "account_type" to "REGULAR", "beta_user" to false) + "}"

    private fun firstName() = login.substringBefore('@')

    /** Publishes a path ("/Folder/" or "/Folder/file"): its link, made once. */
    fun share(body: String): String? = synchronized(state) {
        val path = CloudState.normalize(field(body, "path") ?: return null)
        if (path == "/" || state.find(path) == null) return null
        val id = state.links.entries.firstOrNull { it.value.equals(path, ignoreCase = true) }?.key
            ?: (CloudState.hex(CloudState.uploadHashOf(UUID.randomUUID().toString().toByteArray())).take(4) + "/" +
                CloudState.hex(CloudState.uploadHashOf(path.toByteArray())).take(9)).also { state.links[it] = path }
        return link(id, path)
    }

    fun unshare(body: String): String? = synchronized(state) {
        val path = CloudState.normalize(field(body, "path") ?: return null)
        if (state.links.values.removeIf { it.equals(path, ignoreCase = true) }) "" else null
    }

    fun pathInfo(body: String): String? = synchronized(state) {
        val path = CloudState.normalize(field(body, "path") ?: return null)
        state.links.entries.firstOrNull { it.value.equals(path, ignoreCase = true) }?.let { link(it.key, it.value) }
    }

    private fun link(id: String, path: String) =
        json("id" to id, "path" to path, "name" to CloudState.nameOf(path), "message" to null, "access_mode" to "read_only", "expires" to null)

    /** The published object (or a folder below it) that "public/<id>[/sub]" names, and its path in the account's cloud. */
    private fun published(publicPath: String): Pair<String, Node>? {
        val parts = CloudState.parts(publicPath.removePrefix("/").removePrefix("public/"))
        for (n in parts.size downTo 1) {
            val root = state.links[parts.take(n).joinToString("/")] ?: continue
            val path = CloudState.normalize(root + "/" + parts.drop(n).joinToString("/"))
            return state.find(path)?.let { path to it }
        }
        return null
    }

    /**
     * A public folder's listing (DeepLinkListRequest, WebLinkService.getList): its objects by name, as asked, the folders
     * before the files (the "dirs" the app counts before them).
     */
    fun publicList(body: String): String? = synchronized(state) {
        val publicPath = field(body, "path") ?: return null
        val (_, node) = published(publicPath) ?: return null
        val base = publicPath.removePrefix("/").removeSuffix("/")
        val objects = (node as? Folder)?.children?.values?.toList() ?: listOf(node)
        val offset = Regex("\"offset\"\\s*:\\s*(\\d+)").find(body)?.groupValues?.get(1)?.toInt() ?: 0
        val limit = Regex("\"limit\"\\s*:\\s*(\\d+)").find(body)?.groupValues?.get(1)?.toInt() ?: objects.size
        val sorted = objects.sortedBy { it.name.lowercase() }.let { if (Regex("\"direction\"\\s*:\\s*\"desc\"").containsMatchIn(body)) it.reversed() else it }.sortedBy { it !is Folder }
        val items = sorted.drop(offset).take(limit).joinToString(",", "[", "]") {
            when (it) {
                is FileNode -> json("name" to it.name, "type" to "f", "size" to it.size, "mtime" to it.mtime, "hash" to CloudState.hex(it.hash), "weblink" to "$base/${it.name}")
                is Folder -> json("name" to it.name, "type" to "d", "size" to state.sizeOf(it), "mtime" to it.mtime, "weblink" to "$base/${it.name}")
            }
        }
        val folders = objects.count { it is Folder }
        return json(
            "type" to if (node is Folder) "d" else "f", "name" to node.name, "access_mode" to "read_only", "thumbs" to "",
            "objects" to Raw(items), "dirs" to folders, "files" to objects.size - folders,
            "fingerprint" to CloudState.hex(CloudState.uploadHashOf(items.toByteArray())).take(16), "views" to 0, "downloads" to 0, "hidden" to false
        )
    }

    /** The account's links (WeblinkListTask): pairs of path and link id as the metadata protocol writes strings. */
    fun linkList(): ByteArray = synchronized(state) {
        state.links.entries.fold(WireOut()) { out, (id, path) -> out.string(path).string(id) }.toByteArray()
    }

    private class Raw(val json: String)

    companion object {
        /** The public-link service's refusal of a link it doesn't know (a 400; DeepLinkListRequest's NoEntryException). */
        val noEntry = json("error" to "condition/noent")

        fun form(text: String): Map<String, String> = text.split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

        /** A string field of a flat JSON request body. */
        fun field(body: String, name: String): String? = Regex("\"$name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").find(body)
            ?.groupValues?.get(1)?.replace(Regex("\\\\u([0-9a-fA-F]{4})")) { it.groupValues[1].toInt(16).toChar().toString() }
            ?.replace(Regex("\\\\(.)")) { it.groupValues[1] }

        fun quote(s: String) = "\"" + s.flatMap {
            when {
                it == '"' || it == '\\' -> listOf('\\', it)
                it < ' ' -> "\\u%04x".format(it.code).toList()
                else -> listOf(it)
            }
        }.joinToString("") + "\""

        private fun json(vararg fields: Pair<String, Any?>): String = fields.joinToString(",", "{", "}") { (k, v) ->
            quote(k) + ":" + when (v) {
                null -> "null"
                is String -> quote(v)
                is Raw -> v.json
                else -> v.toString()
            }
        }
    }
}
