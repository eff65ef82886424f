package app.metrics

/**
 * Получатель метрик запуска приложения.
 */
interface AppStartReporter {
    /**
     * Сообщает время запуска приложения без временной области
     *
     * @param startTimestamp метка времени начала измерения
     * @param physicalDuration физическая длительность интервала измерения
     * @param logicalDuration логическая длительность интервала измерения
     * @param launchTimeout время ожидания запуска
     * @param sessionsCount количество сессий
     * @param sessionSavedByTimer признак того, что сессия сохранена по таймеру
     */
    fun reportLaunch(
    startTimestamp: Long,
    physicalDuration: Long,
    logicalDuration: Long,
    launchTimeout: Long,
    sessionsCount: Int,
    sessionSavedByTimer: Boolean
    )

    /**
     * Сообщает метрику временной области [scopeName]
     *
     * @param scopeName имя временной области
     * @param applicationStartTimestamp метка времени запуска приложения
     * @param startTimestamp метка времени начала измерения
     * @param logicalDuration логическая длительность интервала измерения
     * @param sessionSavedByTimer признак того, что сессия сохранена по таймеру
     * @param extraParams дополнительные параметры
     */
    fun reportScope(
    scopeName: String,
    applicationStartTimestamp: Long,
    startTimestamp: Long,
    logicalDuration: Long,
    sessionSavedByTimer: Boolean,
    extraParams: Map<String, String?>
    )

    /**
     * Сообщает метрику временной области [scopeName] с данными о сессиях запуска
     *
     * @param scopeName имя временной области
     * @param applicationStartTimestamp метка времени запуска приложения
     * @param startTimestamp метка времени начала измерения
     * @param logicalDuration логическая длительность интервала измерения
     * @param launchTimeout время ожидания запуска
     * @param sessionsCount количество сессий
     * @param sessionSavedByTimer признак того, что сессия сохранена по таймеру
     */
    fun reportSession(
    scopeName: String,
    applicationStartTimestamp: Long,
    startTimestamp: Long,
    logicalDuration: Long,
    launchTimeout: Long,
    sessionsCount: Int,
    sessionSavedByTimer: Boolean
    )
}
