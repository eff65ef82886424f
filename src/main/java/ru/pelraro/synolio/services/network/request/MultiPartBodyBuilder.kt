/*
 * Builds a multipart body from one FormBuilder block and copies its parts into an array.
 */
package ru.pelraro.synolio.services.network.request

@NetworkRequestDslMarker
public class MultiPartBodyBuilder {
    private var parts = emptyList<FormPart>()

    public fun build(): MultiPartFormDataContent = MultiPartBodyImpl(
        parts = parts.toTypedArray()
    )

    /**
     * Each call replaces the earlier parts, so only the last formData block counts.
     */
    public fun formData(block: FormBuilder.() -> Unit) {
        parts = FormBuilder().apply(block).build()
    }
}
