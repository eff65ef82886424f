package upload.events

import android.app.Activity
import android.content.Context
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo
import team.vk.cloud.upload.largefileupload.api.navigation.NavigationSource

/**
 * События загрузки больших файлов
 */
public sealed interface UploadEvent {

    /**
     * Возобновление
     *
     * @property largeFilesUploadInfo экземпляр [LargeFilesUploadInfo]
     * @property context контекст
     * @property source источник навигации
     */
    public data class OnResume(
        val largeFilesUploadInfo: LargeFilesUploadInfo,
        val context: Context,
        val source: NavigationSource,
    ) : UploadEvent

    /**
     * Закрытие
     *
     * @property source источник навигации
     */
    public data class OnDismiss(val source: NavigationSource) : UploadEvent

    /**
     * Нажатие на кнопку тарифа
     *
     * @property activity экземпляр [Activity]
     * @property source источник навигации
     */
    public data class OnTariffButtonClick(
        val activity: Activity,
        val source: NavigationSource,
    ) : UploadEvent
}
