package ru.pelraro.cloud.ui.mrim

/**
 * Run as the main screen starts: rereads the remote password-change config, so the promo
 * condition judges this session by the current one.
 */
object MrimMigration {
    @JvmStatic
    fun check() {
        MrimConfigStore.refreshConfig()
    }
}
