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

    /*
     * The callbacks below are the forms that implementers override. Each answers false (not
     * handled) unless overridden; those that no dialog dispatches (onOpenFileOption,
     * onContextAction, onResultAction, onDialogAltResult, onUnhandledResult, onExtraAction,
     * onUnhandledCommand, onDialogOptionSelected, onRestoreDialogResult, onPickHandled,
     * onDialogHandled, onBackHandled, onActivityResultHandled) are hooks only: their overrides
     * are never called.
     */

    default boolean onDialogPositive(int requestCode, Bundle data) { return false; }

    default boolean onDialogNegative(int requestCode, Bundle data) { return false; }

    default boolean onDialogCancel(int requestCode, Bundle data) { return false; }

    default boolean onDialogNeutral(int requestCode, Bundle data, String action) { return false; }

    default boolean onDialogDismiss(int requestCode, int resultCode, Bundle data) { return false; }

    /** A link in the dialog's message was tapped. */
    default boolean onDialogUrlClick(int requestCode, Bundle data, String url) { return false; }

    /** The dialog was confirmed (RESULT_OK). */
    default boolean onDialogConfirmed(int requestCode, Bundle data) { return false; }

    /** The dialog was cancelled (RESULT_CANCELED). */
    default boolean onDialogCancelled(int requestCode, Bundle data) { return false; }

    default boolean onDialogItemResult(int requestCode, int index, Bundle data) { return false; }

    default boolean onDialogChoice(int result, int requestCode, Bundle data) { return false; }

    default boolean onDialogTextEntered(int result, Bundle data, String tag) { return false; }

    default boolean onDialogResult(int requestCode, Bundle data) { return false; }

    default boolean onDialogAction(int requestCode, Bundle data) { return false; }

    default boolean onDialogAction(int requestCode, Bundle data, String action) { return false; }

    default boolean onOpenFileOption(int commandId, Bundle bundle) { return false; }

    default boolean onContextAction(int commandId, Bundle bundle) { return false; }

    default boolean onResultAction(int menuItemId, Bundle bundle, String path) { return false; }

    default boolean onDialogAltResult(int requestCode, int resultCode, Bundle data) { return false; }

    default boolean onDialogItemSelected(int requestCode, Bundle data) { return false; }

    default boolean onDialogButtonClick(int requestCode, Bundle data) { return false; }

    default boolean onDialogSpannablePressed(int requestCode, Bundle data, String tag) { return false; }

    default boolean onUnhandledResult(int requestCode, int result, Bundle data) { return false; }

    default boolean onDialogButton(int requestCode, Bundle data) { return false; }

    default boolean onExtraAction(int requestCode, Bundle data) { return false; }

    default boolean onUnhandledCommand(int requestCode, Bundle data, String command) { return false; }

    default boolean onDialogResultUnhandled(int requestCode, Bundle data) { return false; }

    default boolean onDialogCallback(int requestCode, Bundle data, String action) { return false; }

    default boolean handleDialogAction(int requestCode, Bundle data) { return false; }

    default boolean onReportErrorRequest(int requestCode, Bundle data, String action) { return false; }

    default boolean onDialogOptionSelected(int requestCode, Bundle data) { return false; }

    default boolean onRestoreDialogResult(int requestCode, int resultCode, Bundle data) { return false; }

    default boolean onPickHandled(int requestCode, Bundle arguments) { return false; }

    default boolean onDialogHandled(int requestCode, Bundle arguments, String tag) { return false; }

    default boolean onBackHandled(int requestCode, Bundle arguments) { return false; }

    default boolean onActivityResultHandled(int requestCode, int resultCode, Bundle arguments) { return false; }
}
