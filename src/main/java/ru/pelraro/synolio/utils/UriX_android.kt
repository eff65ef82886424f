/*
 * Exposes raw query text and builds action specs from Android URIs.
 */
package ru.pelraro.synolio.utils

import android.net.Uri
import ru.pelraro.synolio.runtime.action.ActionSpec
import ru.pelraro.synolio.runtime.action.AuthoritySpec
import ru.pelraro.synolio.runtime.action.toActionParameters

/**
 * Returns everything after the first '?' still encoded, including any fragment, or "" without one.
 */
internal val com.eygraber.uri.Uri.rawQueryString: String
    get() = toString().substringAfter("?", "")

internal fun Uri.asActionSpec(): ActionSpec = ActionSpec(
    scheme ?: "",
    authority?.let { AuthoritySpec(it) } ?: AuthoritySpec.EMPTY
).parametrizedWith(queryParameterNames.associateWith { getQueryParameter(it) }.toActionParameters())
