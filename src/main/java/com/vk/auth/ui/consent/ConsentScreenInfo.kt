package com.vk.auth.ui.consent

import com.vk.auth.main.TermsLink
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthAppScope

/**
 * What the consent sheet shows for a service: its id, name and icon, the scopes it asks for
 * (null when unknown) and the links to its policies.
 */
data class ConsentScreenInfo(
    val appId: Long? = null,
    val serviceName: String,
    val iconUrl: String?,
    val scopes: List<VkAuthAppScope>?,
    val policyLinks: List<TermsLink>
) : Serializer.StreamParcelableAdapter() {

    override fun writeToParcel(s: Serializer) {
        s.writeNullableLong(appId)
        s.writeString(serviceName)
        s.writeString(iconUrl)
        s.writeInt(scopes?.size ?: -1)
        scopes?.forEach {
            s.writeString(it.scope)
            s.writeString(it.description)
            s.writeString(it.iconName)
        }
        s.writeParcelableList(policyLinks)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.StreamCreator<ConsentScreenInfo> = object : Serializer.StreamCreator<ConsentScreenInfo> {
            override fun createFromStream(s: Serializer): ConsentScreenInfo {
                val appId = s.readNullableLong()
                val serviceName = s.readString().orEmpty()
                val iconUrl = s.readString()
                val scopesSize = s.readInt()
                val scopes = if (scopesSize < 0) {
                    null
                } else {
                    List(scopesSize) {
                        VkAuthAppScope(s.readString().orEmpty(), s.readString().orEmpty(), s.readString())
                    }
                }
                val policyLinks = s.readParcelableList<TermsLink>(TermsLink::class.java.classLoader)
                return ConsentScreenInfo(appId, serviceName, iconUrl, scopes, policyLinks)
            }

            override fun newArray(size: Int): Array<ConsentScreenInfo?> = arrayOfNulls(size)
        }
    }
}
