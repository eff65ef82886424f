// Stands in for the mail API's search of the letters' attachments (CloudFilesApi.search: GET
// /api/v1/messages/attaches/search on the MAIL_API host, for the mailbox its "email" names), which can't be had here:
// the attachments of the account's letters as a test's start seeds them ([Mail.addAttachment]), in the order seeded,
// at most "limit" of them, in the form MailAttachesSearchResponse reads ({"status":200,"body":[...]}). Another mailbox
// than the account's gets status 403 "token", as the web token of another account does. A request it does not know
// gets null (the 404).
package cloudserver

class Mail(private val login: String) {
    /** An attachment of one letter: its file's name and size, the letter's subject and sender. */
    class Attachment(val id: String, val name: String, val size: Long, val subject: String, val from: String)

    /** The account's letters' attachments (none until a test seeds them). */
    val attachments = mutableListOf<Attachment>()

    /** Seeds an attachment named [name] of [size] bytes, of the letter [subject] from [from]. */
    fun addAttachment(name: String, size: Long, subject: String, from: String) = synchronized(this) {
        attachments += Attachment("att-${attachments.size + 1}", name, size, subject, from)
    }

    /** The answer to [path] (after "/api/") of the mail API, or null. */
    fun answer(method: String, path: String, query: Map<String, String>): CloudServer.Answer? {
        if (method != "GET" || path != "v1/messages/attaches/search") return null
        val text = if (!login.equals(query["email"], ignoreCase = true)) "{\"status\":403,\"body\":\"token\"}" else synchronized(this) {
            attachments.take(query["limit"]?.toIntOrNull() ?: attachments.size).joinToString(",", "{\"status\":200,\"body\":[", "]}") {
                "{\"id\":${Web.quote(it.id)},\"name\":${Web.quote(it.name)},\"size\":${it.size}," +
                    "\"message\":{\"subject\":${Web.quote(it.subject)},\"from\":${Web.quote(it.from)}}}"
            }
        }
        return CloudServer.Answer(200, text.toByteArray(), mapOf("Content-Type" to "application/json"))
    }
}
