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
}
