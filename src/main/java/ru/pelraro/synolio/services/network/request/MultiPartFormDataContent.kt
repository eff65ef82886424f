/*
 * Multipart body as an ordered array of form parts. MultiPartBodyBuilder fills it in the order
 * FormBuilder received the parts.
 */
package ru.pelraro.synolio.services.network.request

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection

@SynolioApi(
    direction = TransferDirection.BOTH,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    needsFactory = false,
    apiFunctions = []
)
public sealed interface MultiPartFormDataContent {
    public val parts: Array<FormPart>
}
