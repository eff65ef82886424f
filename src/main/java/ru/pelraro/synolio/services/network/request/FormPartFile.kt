/*
 * Refers to a file part only by its URL string. FormBuilder.appendFile wraps the given URL without
 * checking or reading it.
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
public sealed interface FormPartFile {
    val url: String
}
