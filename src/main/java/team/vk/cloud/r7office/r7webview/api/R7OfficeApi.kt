package team.vk.cloud.r7office.r7webview.api

import request.ConfigRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTagged

/**
 * Retrofit-интерфейс для R7Office API.
 * На выход: editorConfig JSON
 * Заголовок: "Authorization: Bearer WEB"
 */
interface R7OfficeApi {

    /**
     * Получает editorConfig для режима просмотра (только чтение)
     *
     * @param request тело запроса с user (email) и файлом (path)
     * @return строка editorConfig JSON
     */
    @Headers("Authorization: Bearer WEB")
    @POST("/api/v3/r7/view")
    @TrafficTagged(group = "r7office", name = "view")
    suspend fun fetchView(@Body request: ConfigRequest): String

    /**
     * Получает editorConfig для режима редактирования
     *
     * @param request тело запроса с user (email) и файлом (path)
     * @return строка editorConfig JSON
     */
    @Headers("Authorization: Bearer WEB")
    @POST("/api/v3/r7/edit")
    @TrafficTagged(group = "r7office", name = "edit")
    suspend fun fetchEdit(@Body request: ConfigRequest): String
}
