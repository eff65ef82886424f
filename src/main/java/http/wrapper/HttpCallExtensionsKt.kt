/*
 * Gives HttpClientCall a withContent shorthand that passes the new content straight to
 * wrapWithContent.
 */
package http.wrapper

import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.observer.wrapWithContent
import io.ktor.utils.io.ByteReadChannel

fun HttpClientCall.withContent(content: ByteReadChannel): HttpClientCall = wrapWithContent(content)
