package ru.pelraro.cloud.downloadadapter.payload

import vk.team.cloud.download.api.DownloadObjectParams

object PayloadParser {

    /**
     * The CloudPayload a download carries; null when it has none.
     */
    fun parse(params: DownloadObjectParams): CloudPayload? = params.cloudPayload()
}
