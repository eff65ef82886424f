package app.button.animation

/**
 * Метаданные одного вызова click-callback.
 */
data class PhotonButtonClickDispatch(
    /** Является ли callback внешним для возможных nested callback. */
    val isOutermost: Boolean,
    /** Generation tracker, при котором callback был разрешён к запуску. */
    val resetGeneration: Long,
)
