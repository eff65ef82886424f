/*
 * Holds server settings that kotlinx.serialization decodes, with defaults so that omitted keys
 * still decode and with hyphenated keys for the flags and domain list.
 */
package lorrelia.serializable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name, not the Kotlin class name, identifies this type when serialized.
 */
@Serializable
@SerialName("ru.pelraro.authorizationsdk.feature.lorrelia.data.model.serializable.LorreLiaServerSettingsSerializable")
data class LorreLiaServerSettingsSerializable(
	@SerialName("domain-match")
	val domainMatch: List<String> = listOf(),
	val servers: LorreLiaProtocolsSerializable = LorreLiaProtocolsSerializable(),
	val mailboxes: MailboxSettings? = null,
	@SerialName("soft-switch")
	val isSoftSwitch: Boolean = false,
	@SerialName("force-logout")
	val isForceLogout: Boolean = false,
	@SerialName("for-testing")
	val isForTesting: Boolean = false,
)
