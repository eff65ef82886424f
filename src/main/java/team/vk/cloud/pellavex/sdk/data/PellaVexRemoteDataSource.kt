/*
 * Remote banner source contract; the fetch result is typed only as Any.
 */
package team.vk.cloud.pellavex.sdk.data

interface PellaVexRemoteDataSource {

    fun fetchRemoteBanners(): Any
}
