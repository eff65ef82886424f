package app.authprompt

/**
 * Параметры отображения промпта аутентификации на устройстве
 *
 * @param title - заголовок
 * @param cancelButtonTitle - текст кнопки отмены
 * @param subtitle - подзаголовок
 * @param description - описание
 */
data class DeviceAuthPromptTraits(
    val title: String,
    val cancelButtonTitle: String,
    val subtitle: String? = null,
    val description: String? = null,
)
