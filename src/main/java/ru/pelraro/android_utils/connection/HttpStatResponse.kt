package ru.pelraro.android_utils.connection

internal data class HttpStatResponse(
    val time: Long,
    val size: Long
) {
    /**
     * получает измеренное значение скорости канала связи в Кбит/сек по измеренному объему полученных данных
     * и затраченному времени
     */
    val bandwidthKbpS
        get() = (BITS_IN_BYTE * size / BITS_IN_KILOBIT.toDouble() / (time / ONE_MILLIARD)).toInt()

    private companion object {
        private const val ONE_MILLIARD = 1E9
        private const val BITS_IN_BYTE = 8
        private const val BITS_IN_KILOBIT = 1024
    }
}
