package json

import app.response.ResponseMeta

/**
 * A decoded response body that turns itself, together with the response's meta data, into its
 * domain object.
 */
interface ResponseMapper<T> {
    fun toDomain(meta: ResponseMeta): T
}
