package team.vk.cloud.ai.image.generation.impl.di.dependencies

/**
 * Репозиторий для получения времени для расчета ограничения генерации.
 */
public interface TimeRepository {

    /**
     * Возвращается текущее время в секундах.
     */
    public val currentTimeInSeconds: Long

    /**
     * Возвращается смещение времени в секундах.
     */
    public val timeOffsetInSeconds: Long
}
