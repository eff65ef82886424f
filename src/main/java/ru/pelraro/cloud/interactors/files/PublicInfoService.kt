package ru.pelraro.cloud.interactors.files

import Nm.f_2
import Nm.k_2
import Nm.s_2
import ru.pelraro.cloud.net.cloudapi.api2.model.file.Link

interface PublicInfoService {

    /**
     * The id_public path segment is filled from idPublic.
     */
    @f_2("/api/v1/weblink/info/{id_public}")
    @k_2("Authorization: Bearer WEB")
    suspend fun getWeblinkInfo(@s_2("id_public") idPublic: String): Link
}
