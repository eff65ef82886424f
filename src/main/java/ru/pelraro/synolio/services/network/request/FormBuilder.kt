/*
 * Collects the named parts of a multipart form in the order they are appended. Each part carries
 * either a text value or a file URL, never both, plus its own optional headers built through
 * HeadersBuilder.
 */
package ru.pelraro.synolio.services.network.request

@NetworkRequestDslMarker
public class FormBuilder {
    /**
     * Parts keep their insertion order and duplicate keys are allowed, because each call adds a
     * new part.
     */
    private val parts = mutableListOf<FormPartImpl>()

    public fun append(key: String, value: String, headers: (HeadersBuilder.() -> Unit)? = null) {
        // Without a headers block the part gets an empty array rather than null.
        val headersList = headers?.let { HeadersBuilder().apply(it).build() }?.toTypedArray() ?: arrayOf()

        parts.add(
            FormPartImpl(
                key = key,
                value = value,
                file = null,
                headers = headersList
            )
        )
    }

    public fun appendFile(key: String, fileUrl: String, headers: (HeadersBuilder.() -> Unit)? = null) {
        val file = FormPartFileImpl(fileUrl)

        val headersList = headers?.let { HeadersBuilder().apply(it).build() }?.toTypedArray() ?: arrayOf()

        parts.add(
            FormPartImpl(
                key = key,
                file = file,
                value = null,
                headers = headersList
            )
        )
    }

    public fun build(): List<FormPart> = parts
}
