package app.ui.helpers

import androidx.activity.OnBackPressedCallback

/**
 * Слушатель на кнопку back.
 *
 * Реализация будет делегирована тому коду, в котором слушаем кнопку
 *
 * @param enabled включен слушатель или нет
 * @param handler блок кода, который выполнится при нажатии на back button
 */
internal class BackPressCallback(
    enabled: Boolean,
    private val handler: () -> Unit
) : OnBackPressedCallback(enabled) {
    /**
     * While enabled, this callback consumes back presses, and the default back handling is not
     * run.
     */
    override fun handleOnBackPressed() {
        handler()
    }
}
