/*
 * Response to a retrieval request, holding an optional status and optional data fixed at
 * construction; either may be null.
 */
package ru.pelraro.libverify.responses

import ru.pelraro.libverify.data.RetrievalData
import ru.pelraro.libverify.requests.RetrievalRequest
import ru.pelraro.omicron.retriever.RetrievalStatus

class RetrievalResult(
    private val retrievalStatus: RetrievalStatus?,
    private val data: RetrievalData?
) : ServerResponse<RetrievalResult, RetrievalRequest>() {
    fun getData(): RetrievalData? = data

    fun getRetrievalStatus(): RetrievalStatus? = retrievalStatus
}
