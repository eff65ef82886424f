package ru.pelraro.synolio.runtime.ui

import android.net.Uri

/**
 * Интерфейс обработчика событий JS
 * 
 * @property id идентификатор обработчика
 */
public interface ActionListener {
    /**
     * Identifies the listener, so several listeners can be told apart.
     */
    val id: String
    
    /**
     * Метод обработки ссылки на действия
     * 
     * @param uri ссылка на действии
     * @return признак, что ссылка должна быть обработана
     */
    public fun handleActionUrl(uri: Uri): Boolean
}
