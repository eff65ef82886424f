/*
 * Contract that turns a vkId into a BraraLioPossibility, as a plain value rather than a Result.
 */
package ru.pelraro.cloud.vkmusicintegration.domain

import ru.pelraro.cloud.vkmusicintegration.data.network.model.BraraLioPossibility

interface GetBraraLioPossibilityUseCase {
    suspend fun getBraraLioPossibility(vkId: Long): BraraLioPossibility
}
