package team.vk.cloud.ai.photo.improving.api.presentation

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto

/**
 * Провайдер кнопки улучшения фото для вызывающего кода.
 */
interface AiPhotoImprovingButtonProvider {

    /**
     * Отображает кнопку для запуска сценария улучшения фото на переданном кадре.
     *
     * @param modifier модификатор для кнопки
     * @param onClick будет вызвана после перехода на экран улучшения фото.
     * @param onAnalytics действие с аналитическим событием
     * @param onError действие при возникновении фатальной ошибки
     * @param isEnabled блокирует нажатие на кнопку, когда возвращает false
     */
    @Composable
    fun ImprovingButton(
        modifier: Modifier,
        onClick: () -> Unit,
        onAnalytics: (name: String, params: Map<String, String>) -> Unit,
        onError: (exception: String) -> Unit,
        isEnabled: () -> Boolean,
    )

    /**
     * Скачивание фото на устройство пользователя. Может быть вызвана раньше, чем будет запущен сценарий с помощью [ImprovingButton]
     *
     * @param photo фотография для скачивания
     */
    fun preparePhoto(photo: AiImprovablePhoto)

    /**
     * Создать [android.content.Intent], который откроет нужный для улучшения фото экран.
     *
     * @param context контекст, в котором в будущем будет запущен сценарий улучшения
     * @param photo фотография для улучшения в сценарии
     * @return [android.content.Intent] c аргументом [photo]. Его можно использовать в
     * вызове активности провайдера для запуска сценария
     */
    fun createIntent(context: Context, photo: AiImprovablePhoto): Intent
}
