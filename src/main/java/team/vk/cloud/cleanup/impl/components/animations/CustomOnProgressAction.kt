package team.vk.cloud.cleanup.impl.components.animations

/**
 * Пользовательское действие при наступлении прогресса.
 *
 * @param progressTrigger наступление прогресса.
 * @param action действие.
 */
public data class CustomOnProgressAction(
    val progressTrigger: Float = 0f,
    val action: () -> Unit = { }
)
