/*
 * Wraps this Source in a stream that closes it when closed.
 */
package io

import kotlinx.io.Source
import java.io.InputStream

fun Source.asInputStream(): InputStream {
    return SourceInputStream(this)
}
