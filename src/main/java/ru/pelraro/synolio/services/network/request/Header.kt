/*
 * One header name with all its values. HeadersBuilder produces one instance per distinct name,
 * with values in the order they were appended.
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
public sealed interface Header {
    public val key: String

    public val values: Array<String>
}
