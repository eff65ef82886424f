package app.migration2

/**
 * Действия, которые может предпринять пользователь при миграции
 */
sealed interface MigrationAction {

    /** Открыть другую миграцию */
    data object OpenAnotherMigration : MigrationAction

    /** Показ состоялся */
    data object Showed : MigrationAction

    /** Остановить миграцию */
    data object StopMigration : MigrationAction

    /** Открыть WebView */
    data object OpenWebView : MigrationAction

    /** Открыть папку в Телеграме */
    data object OpenTelegramFolder : MigrationAction

    /** Увеличить квоту */
    data object IncreaseQuota : MigrationAction

    /** Закрыть инфоблок */
    data object CloseInfoblock : MigrationAction
}
