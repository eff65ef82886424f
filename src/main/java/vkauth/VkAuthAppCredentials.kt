/*
 * Silent-auth credentials for one account: token, lifetime in seconds, names, optional phone,
 * photos and service values.
 */
package vkauth

data class VkAuthAppCredentials(
    val token: String,
    val ttlSeconds: Int,
    val uuid: String,
    val firstName: String,
    val lastName: String,
    val phone: String?,
    val photo50: String?,
    val photo100: String?,
    val photo200: String?,
    val serviceInfo: List<AuthServiceUserValue>?,
) {
    companion object
}
