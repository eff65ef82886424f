/*
 * Serializable family record with id, owner email, optional services and calendars; the id and
 * owner use the JSON keys "family" and "owner".
 */
package family.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("team.vk.cloud.family.impl.common.data.dto.FamilyDto")
data class FamilyDto(
    @SerialName("family")
    val familyId: String,
    @SerialName("owner")
    val ownerEmail: String,
    val services: FamilyServicesDto? = null,
    val calendars: List<String?>? = null
) {
    /**
     * Creates a family for one owner, with folders and albums enabled and a single calendar entry.
     */
    constructor(ownerEmail: String) : this(
        familyId = "",
        ownerEmail = ownerEmail,
        services = FamilyServicesDto(
            CloudServicesDto(
                FamilyServiceOptionsDto(
                    folders = true,
                    albums = true
                )
            ),
        ),
        calendars = listOf("fake_uuid")
    )
}
