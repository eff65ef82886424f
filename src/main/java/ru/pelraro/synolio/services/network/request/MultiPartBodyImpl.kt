/*
 * Plain holder that implements MultiPartFormDataContent over a parts array.
 */
package ru.pelraro.synolio.services.network.request

public class MultiPartBodyImpl(
    override val parts: Array<FormPart>
) : MultiPartFormDataContent
