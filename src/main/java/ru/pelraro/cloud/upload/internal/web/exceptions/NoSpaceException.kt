package ru.pelraro.cloud.upload.internal.web.exceptions

/**
 * Нет места
 */
class NoSpaceException(
    private val spaceNeeded: Long,
    private val spaceAvailable: Long,
    val usedSpace: Long,
    val quota: Long
) : Exception("No more free space")
