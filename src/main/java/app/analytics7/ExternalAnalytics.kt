package app.analytics7

/**
 * Интерфейс аналитики SDK.
 * Используется для отслеживания событий внутри SDK.
 * При помощи этого интерфейса можно перенаправить внутренние события SDK во внешнюю аналитику.
 */
public interface ExternalAnalytics {
    /**
     * Отслеживает событие аналитики SDK.
     * @param eventName Имя события аналитики
     * @param params Параметры события аналитики
     */
    public fun trackEvent(eventName: String, params: Map<String, String>?): Unit = Unit
}
