/*
 * Read-only view of one multipart form part. FormBuilder fills exactly one of value and file and
 * leaves the other null.
 */
package ru.pelraro.synolio.services.network.request

import ru.pelraro.synolio.annotation.FactoryFunction
import ru.pelraro.synolio.annotation.SynolioApi
import ru.pelraro.synolio.annotation.TransferDirection

@SynolioApi(
    direction = TransferDirection.BOTH,
    needsFactory = false,
    factoryFunction = FactoryFunction(name = "", parameters = []),
    apiFunctions = []
)
public sealed interface FormPart {
    val key: String

    val value: String?

    val file: FormPartFile?

    val headers: Array<Header>
}
