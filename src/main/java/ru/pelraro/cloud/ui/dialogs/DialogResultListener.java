package ru.pelraro.cloud.ui.dialogs;

import android.os.Bundle;

/**
 * Button and list callbacks default to false, meaning not handled, so implementers override only
 * what they need.
 */
public interface DialogResultListener extends DialogResultListener2 {

    /**
     * Вызывается при нажатии кнопки Positive диалога.
     *
     * @param bundle дополнительные данные
     * @return true, если событие обработано
     */
    default boolean onPositiveButton(int requestCode, Bundle bundle) { return false; }

    /**
     * Вызывается при нажатии кнопки Negative диалога.
     *
     * @param bundle дополнительные данные
     * @return true, если событие обработано
     */
    default boolean onNegativeButton(int requestCode, Bundle bundle) { return false; }

    /**
     * Вызывается при нажатии кнопки Neutral диалога.
     *
     * @param bundle дополнительные данные
     * @return true, если событие обработано
     */
    default boolean onNeutralButton(int requestCode, Bundle bundle) { return false; }

    /**
     * Вызывается при выборе элемента списка диалога.
     *
     * @param itemId идентификатор выбранного элемента списка диалога
     * @param bundle дополнительные данные
     * @return true, если событие обработано
     */
    default boolean onListItemSelected(int requestCode, Bundle bundle, String itemId) { return false; }
}
