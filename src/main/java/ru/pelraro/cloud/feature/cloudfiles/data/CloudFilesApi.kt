package ru.pelraro.cloud.feature.cloudfiles.data

import Nm.f_2
import Nm.t_2
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTraffic

interface CloudFilesApi {
    /**
     * Every query parameter is fixed; only the email argument varies between calls.
     */
    @TaggedTraffic(group = "mail_api", name = "attaches_search")
    @f_2("/api/v1/messages/attaches/search?auth_required=WEB&param_host_symbol=MAIL_API&htmlencoded=false&limit=1")
    suspend fun search(@t_2("email") email: String): MailAttachesSearchResponse
}
