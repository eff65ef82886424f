/*
 * Declares the Retrofit endpoints for sharing a folder with the family, unsharing it and listing
 * the family's folders. Share and unshare send the same ShareFolderWithFamilyDto body and return
 * nothing, so a call that returns without throwing is the only sign of success. Every call carries
 * the same fixed Authorization header and a TrafficTag name in the folder group.
 */
package team.vk.cloud.family.impl.folders.data

import family.folders.dto.GetFoldersDto
import family.folders.dto.ShareFolderWithFamilyDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag

interface PelriNexRemoteDataSource {

    @POST("/api/v4/family/folder/share")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(
        name = "share_family_folder",
        group = "folder"
    )
    suspend fun shareFolder(@Body requestBody: ShareFolderWithFamilyDto)

    @POST("/api/v4/family/folder/unshare")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(
        name = "unshare_family_folder",
        group = "folder"
    )
    suspend fun unshareFolder(@Body requestBody: ShareFolderWithFamilyDto)

    @GET("/api/v4/family/folder/list")
    @Headers("Authorization: Bearer WEB")
    @TrafficTag(
        name = "folders_list",
        group = "folder"
    )
    suspend fun listFolders(): GetFoldersDto
}
