package team.vk.cloud.upload.largefileupload.api.optionscontroller

/**
 * Предоставляет информацию о параметрах отображения экрана загрузки больших файлов
 */
public interface LargeFileUploadOptionController {
    /**
     * Максимальный размер файла, который поддерживает загрузка
     */
    public val maxLargeFileSizeForUser: Long

    /**
     * Возвращает true, если опцией включена проверка больших файлов в CTA
     */
    public val isLargeFileCheckingInCTAEnabled: Boolean

    /**
     * Возвращает true, если опцией включена проверка больших файлов в загрузках
     */
    public val isLargeFileCheckingInUploadsEnabled: Boolean
}
