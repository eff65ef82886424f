/*
 * Wraps any number of ObjectUpdateBody values, passed as varargs, into one serializable request
 * body field named list.
 */
package ru.pelraro.cloud.albums.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class ObjectUpdateListBody(
    private vararg val list: ObjectUpdateBody
)
