/*
 * Builds URIs and URLs with the multiplatform Uri library, converts query strings to and from
 * maps, and turns a Uri into an ActionSpec parametrized by its query. createUrl sets the scheme
 * and authority, folds in each query parameter, then unescapes selected characters.
 */
package ru.pelraro.synolio.utils

import com.eygraber.uri.Uri
import com.eygraber.uri.UriCodec
import ru.pelraro.synolio.runtime.action.ActionSpec
import ru.pelraro.synolio.runtime.action.AuthoritySpec
import ru.pelraro.synolio.runtime.action.toActionParameters

internal fun buildUri(
    builderAction: Uri.Builder.() -> Unit
): Uri = Uri.Builder()
    .apply(builderAction)
    .build()

// Keeps '@', braces and spaces unescaped in the resulting URL.
private fun Uri.Builder.buildUrl(): String = this.toString()
    .replace("%40", "@")
    .replace("%7B", "{")
    .replace("%20", " ")
    .replace("%7D", "}")

fun createUri(url: String): Uri = Uri.parse(url)

internal fun createUrl(
    scheme: String,
    authority: String,
    queryParams: Map<String, Any>
): String = Uri.Builder()
    .scheme(scheme)
    .authority(authority)
    .queryParams(queryParams)
    .buildUrl()

/**
 * Each key and value is percent-encoded, and the pairs are joined with '&'. An empty map yields
 * "".
 */
internal val Map<String, String>.queryString: String
    get() = entries.joinToString("&") { (key, value) ->
        "${UriCodec.encode(key)}=${UriCodec.encode(value)}"
    }

/**
 * Pieces that do not split into exactly two on '=' are dropped, so "a=1&b&c=x=y" keeps only a. A
 * repeated key keeps its last value.
 */
internal val String.queryStringToMap: Map<String, String>
    get() = split("&")
        .map { it.split("=") }
        .filter { it.size == 2 }
        .associate { UriCodec.decode(it[0]) to UriCodec.decode(it[1]) }

private fun Uri.Builder.queryParams(
    queryParams: Map<String, Any>
): Uri.Builder =
    queryParams.entries.fold(this) { queryParamBuilder, queryParamEntry ->
        queryParamBuilder.appendQueryParameter(queryParamEntry.key, queryParamEntry.value.toString())
    }

internal fun String.toUri(): Uri = Uri.parse(this)

/**
 * A missing scheme becomes "", and a missing authority becomes AuthoritySpec.EMPTY.
 */
internal fun Uri.toActionSpec(): ActionSpec = ActionSpec(
    scheme ?: "",
    authority?.let { AuthoritySpec(it) } ?: AuthoritySpec.EMPTY
).parametrizedWith(getQueryParameterNames().associateWith { getQueryParameter(it) }.toActionParameters())

/**
 * Names whose value is null are skipped. Keys that collide after keyTransform keep the last.
 */
internal fun Uri.getQueryParameters(
    keyFilter: Uri.(String) -> Boolean = { true },
    keyTransform: Uri.(String) -> String = { key -> key },
    valueTransform: Uri.(String) -> String = { value -> value }
): Map<String, String> = getQueryParameterNames()
    .filter { keyFilter.invoke(this, it) && getQueryParameter(it) != null }
    .associateBy(
        { parameterKey -> keyTransform.invoke(this, parameterKey) },
        { parameterKey -> valueTransform.invoke(this, getQueryParameter(parameterKey)!!) }
    )
