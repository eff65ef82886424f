package team.vk.sharing.impl.data.dto

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO класс для хранения конфигурационных данных для возможности отправки
 * просматриваемого файла и предпросмотра содержимого получателями.
 */
@Serializable
@Keep
internal data class ViewerSingleSharingConfigDto(
    @SerialName("enabled") val isEnabled: Boolean = false,

    @SerialName("with_preview") val withPreview: Boolean = false,

    @SerialName("with_send_link_option") val withSendLinkOption: Boolean = true,

    @SerialName("with_send_file_option") val withSendFileOption: Boolean = true,
)
