package ru.pelraro.cloud.utils.ssl

import di.EntryPointMarker

/**
 * Exposes TlsChecker to code that cannot receive it through injection.
 */
@EntryPointMarker
interface TlsCheckerEntryPoint {
    val tlsChecker: TlsChecker
}
