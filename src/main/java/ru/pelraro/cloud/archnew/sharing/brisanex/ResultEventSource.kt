/*
 * A source of ResultEvent streams that subscribers can filter by key.
 */
package ru.pelraro.cloud.archnew.sharing.brisanex

import kotlinx.coroutines.flow.Flow

interface ResultEventSource {
    fun events(): Flow<ResultEvent>
}
