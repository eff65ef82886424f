package ru.pelraro.cloud.freespace.usecase

import ru.pelraro.cloud.freespace.model.FreeSpaceInfo
import ru.pelraro.cloud.freespace.model.MediaObjectContainer

/** Counts the found media and sums their sizes. */
class CalcStatMediaObjectsUseCase {

    operator fun invoke(container: MediaObjectContainer): FreeSpaceInfo {
        val all = container.all
        return FreeSpaceInfo(container, all.size, all.sumOf { it.size })
    }
}
