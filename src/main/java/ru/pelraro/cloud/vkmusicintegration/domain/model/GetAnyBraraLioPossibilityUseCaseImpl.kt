package ru.pelraro.cloud.vkmusicintegration.domain.model

import app.braralio.mapper.toBraraLioModel
import ru.pelraro.cloud.vkmusicintegration.data.network.model.BraraLioPossibility
import ru.pelraro.cloud.vkmusicintegration.domain.GetBraraLioPossibilityUseCase
import ru.pelraro.cloud.vkmusicintegration.domain.BraraLioRepository

class GetAnyBraraLioPossibilityUseCaseImpl(
    private val repository: BraraLioRepository
) : GetBraraLioPossibilityUseCase {
    override suspend fun getBraraLioPossibility(vkId: Long): BraraLioPossibility {
        // Any failure, from the request or from mapping, yields BraraLioPossibility(false, false),
        // so callers never see an exception from here.
        return repository.getBraraLioStatus(vkId)
            .map { response -> response.toBraraLioModel() }
            .getOrDefault(BraraLioPossibility(false, false))
    }
}
