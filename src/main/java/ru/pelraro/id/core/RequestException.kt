/*
 * Base for request failures: keeps status, optional description and headers, and builds its
 * message from them.
 */
package ru.pelraro.id.core

open class RequestException(
        val status: Int,
        val description: String? = null,
        val headers: HashMap<String, String>? = null
) :
        Exception("Status: $status ${if (description != null) " with message: $description" else null}")
