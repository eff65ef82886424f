/*
 * DSL marker that stops an inner builder block from implicitly calling an outer builder's methods.
 */
package ru.pelraro.synolio.services.network.request

@DslMarker
public annotation class NetworkRequestDslMarker
