/*
 * Reads a streaming Gson JsonReader into a typed result T.
 */
package app.api.request

import com.google.gson.stream.JsonReader

interface ResponseParser<T> {
    fun parse(reader: JsonReader): T
}
