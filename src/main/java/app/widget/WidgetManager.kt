package app.widget

import welritec.payment.Component

/**
 * Контракт управления состоянием виджетов.
 */
interface WidgetManager : Component {
    
    /**
     * Признак наличия виджетов у пользователя.
     */
    suspend fun hasWidgets(): Boolean
    
    /**
     * Контракт обновления состояния виджетов.
     */
    fun refresh()
    
    /**
     * Контракт установки режима единичного виджета.
     */
    fun setSingleWidget(isSingleWidget: Boolean)
}
