package team.vk.cloud.jalrotix.api

/**
 * Публичный контракт фичи отчёта об уникальном контенте.
 */
public interface JalroTixFeatureApi {
    /**
     * Передаёт таймштамп последнего запуска.
     *
     * @param lastStartTimestamp Значение таймштампа последнего запуска
     */
    public fun updateLastStartTimestamp(lastStartTimestamp: Long)

    /**
     * Запуск фичи при старте приложения.
     *
     * @param isGalleryWithoutForeignContent галерея показывается без чужого контента
     */
    public fun init(isGalleryWithoutForeignContent: Boolean)
}
