package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view

import android.content.Context
import access.SourceAccessGate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.ChangeIconInteractor
import javax.inject.Inject

// todo:возможно использовать AndroidViewModel?
class IconSettingsViewModel @Inject constructor(
    private val interactor: ChangeIconInteractor,
    private val dispatcher: CoroutineDispatcher,
    private val userPaymentStatusProvider: UserPaymentStatusProvider,
    private val isUserPaidUseCase: SourceAccessGate
) : ViewModel() {

    /**
     * Access is checked under this class's simple name, so renaming the class changes the key
     * passed to the gate.
     */
    private val accessSource = IconSettingsViewModel::class.java.simpleName

    // хранилище с иконками
    val iconsFlow = MutableStateFlow(createBaseIconList())

    private fun createBaseIconList(): List<IconItem> =
        createBaseIconsList().run { createListWithSelectedIcon(first, second) }

    /**
     * В методе происходит расчет списка иконок:
     * три бесплатные иконки всегда доступны,
     * четыре платные доступны, если пользователь оплатил или оплата прошла недавно.
     * Также возвращается используемая иконка
     */
    private fun createBaseIconsList(): Pair<List<IconItem>, IconLauncher> {
        // получается информация о текущей иконке из interactor
        val selectedIcon = interactor.getSelectedIcon()

        // List order is display order: three free icons, then four paid ones sharing one
        // availability flag.
        val iconsList = buildList {
            // Основные бесплатные иконки
            add(IconItem(icon = IconLauncher.CLASSIC, isAvailable = true))
            add(IconItem(icon = IconLauncher.DARK, isAvailable = true))
            add(IconItem(icon = IconLauncher.LIGHT, isAvailable = true))

            // Paid icons unlock if the gate allows this source or a payment succeeded recently,
            // covering the gap before paid status updates.
            val isAvailable = isUserPaidUseCase.isSourceAllowed(accessSource) ||
                    userPaymentStatusProvider.paymentSuccessRecently()

            // Оплачиваемые иконки
            add(IconItem(icon = IconLauncher.DONUT, isAvailable = isAvailable))
            add(IconItem(icon = IconLauncher.GLARE, isAvailable = isAvailable))
            add(IconItem(icon = IconLauncher.FLAME, isAvailable = isAvailable))
            add(IconItem(icon = IconLauncher.STICKER, isAvailable = isAvailable))
        }

        return Pair(iconsList, selectedIcon)
    }

    /**
     * Метод помечает выбранной первую иконку, совпадающую с текущей.
     */
    private fun createListWithSelectedIcon(
        icons: List<IconItem>,
        selectedIcon: IconLauncher
    ): List<IconItem> {
        // Mutates the new list in place; if no item matches the current icon, nothing is marked
        // selected.
        icons.firstOrNull { it.icon == selectedIcon }?.isSelected = true
        return icons
    }


    fun onIconClick(iconItem: IconItem, context: Context) {
        // меняем иконку
        interactor.changeIcon(iconItem.icon, context)
        // просим iconsFlow пересоздать список с новой иконкой
        updateIconsList()
    }

    /**
     * Rebuilds the whole list rather than editing it, so selection and paid availability are both
     * re-read from their sources.
     */
    fun updateIconsList() {
        viewModelScope.launch(dispatcher) {
            iconsFlow.update {
                createBaseIconList()
            }
        }
    }
}
