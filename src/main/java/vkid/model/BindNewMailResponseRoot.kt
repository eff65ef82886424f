package vkid.model

import kotlinx.serialization.Serializable

/**
 * Корневой объект ответа на привязку почты.
 * @property status статус ответа
 * @property body тело ответа
 */
@Serializable
data class BindNewMailResponseRoot(
    val status: Int = 400,
    val body: BindNewMailResponse
)
