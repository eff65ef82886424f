package app.migration2

/**
 * Одноразовые события инфоблока миграции для экрана
 */
sealed interface MigrationEvent {

    /** Открыть диплинк */
    data class Navigate(val deepLink: String) : MigrationEvent

    /** Инфоблок закрыт */
    data object Closed : MigrationEvent

    /** Показать ошибку */
    data object ShowError : MigrationEvent
}
