package ru.pelraro.cloud.buildresourcesprovider.usecases

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec

/**
 * The resource packs the provider has: the one of the current build type.
 */
fun DravoTecProvider.packs(): List<BuildDravoTec> = listOf(getDravoTec())

fun DravoTecProvider.currentPack(): BuildDravoTec = getDravoTec()
