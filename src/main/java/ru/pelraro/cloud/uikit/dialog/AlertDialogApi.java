package ru.pelraro.cloud.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Dialog contract used by the builder below, so that callers can hold a dialog without depending
 * on the concrete AlertDialogImpl class.
 */
public interface AlertDialogApi extends DialogInterface {

    void setCanceledOnTouchOutside(boolean canceledOnTouchOutside);

    void setOnShowListener(DialogInterface.OnShowListener onShowListener);

    Dialog getDialog();

    void setCancelable(boolean cancelable);

    Button getButton(int which);

    Window getWindow();

    /**
     * Collects every setting in an AlertParams object and applies them all in create(). Setters
     * only store values, so the last call for a field wins.
     */
    class AlertDialogBuilder {
        /**
         * Holds the theme-wrapped context and all pending settings. It is created once per builder
         * and shared by every dialog that create() builds.
         */
        private final AlertController.AlertParams dialog;
        /**
         * The theme id exactly as the caller passed it, which may be 0. It is resolved again when
         * the dialog is constructed.
         */
        private int themeResId;
        /** Window width in pixels set by setDialogWidth; 0 keeps the theme's width. */
        private int dialogWidth;

        /**
         * Passes a resolved theme id, so the stored themeResId is already a real resource id, not
         * 0.
         */
        public AlertDialogBuilder(Context context) {
            this(context, AlertDialogImpl.resolveDialogTheme(context, 0));
        }

        /**
         * Each call builds a new dialog from the current params. Params are applied to the
         * controller before cancel, dismiss and key listeners are set on the dialog.
         */
        public AlertDialogApi create() {
            // Context has already been wrapped with the appropriate theme.
            final AlertDialogImpl dialog = new AlertDialogImpl(
                    this.dialog.context, themeResId, false);
            // Copies title, message, buttons, items and views into the controller. This must
            // happen before the dialog is shown, because onCreate installs content from the
            // controller.
            this.dialog.apply(dialog.controller);
            // Cancelable defaults to whatever AlertParams holds unless setCancelable2 was called.
            dialog.setCancelable(this.dialog.cancelable);
            // Outside-touch cancel is only ever turned on here, never turned off. A non-cancelable
            // dialog keeps the Dialog default.
            if (this.dialog.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(this.dialog.onCancelListener);
            dialog.setOnDismissListener(this.dialog.onDismissListener);
            // A null key listener is skipped so that a listener already on the dialog is left in
            // place. Cancel and dismiss listeners are set even when null.
            if (this.dialog.onKeyListener != null) {
                dialog.setOnKeyListener(this.dialog.onKeyListener);
            }
            if (dialogWidth > 0) {
                // Install the content and decor first so the floating layout does not reset the width.
                dialog.create();
                dialog.getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        /** Sets the dialog window's width in pixels; the height wraps the content. */
        public AlertDialogBuilder setDialogWidth(int widthPx) {
            this.dialogWidth = widthPx;
            return this;
        }

        /**
         * Returns the theme-wrapped context, not the one passed to the constructor. Resources
         * loaded through it follow the dialog theme.
         */
        public Context getContext() {
            return dialog.context;
        }

        /**
         * Sets whether the dialog is cancelable or not. A cancelable dialog is
         * also canceled on a touch outside of it.
         *
         * @param cancelable {@code true} to make the dialog cancelable,
         *                   {@code false} otherwise.
         */
        public AlertDialogBuilder setCancelable2(boolean cancelable) {
            // Only stored here. Whether the dialog also cancels on an outside touch is decided in
            // create().
            this.dialog.cancelable = cancelable;
            return this;

        }

        /**
         * Set a custom view to be the contents of the Dialog.
         *
         * @param view The view to use as the contents of the Dialog.
         * @return this Builder object to allow for chaining of calls to set
         * methods
         */
        public AlertDialogBuilder setView(View view) {
            dialog.view = view;
            return this;

        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained.
         */
        public void setIconResource(int resId) {
            dialog.iconId = resId;

        }

        /**
         * Loads the array right away through the themed context. An unknown id throws at this
         * call, not in create().
         */
        public AlertDialogBuilder setItemsResource(int itemsId, OnClickListener listener) {
            // Items, single-choice and multi-choice setters all write the same items field, so the
            // last one called replaces earlier lists.
            dialog.items = dialog.context.getResources().getTextArray(itemsId);
            dialog.itemsListener = listener;
            return this;

        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         *
         * @param items    the items to be displayed.
         * @param listener notified when an item on the list is clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public AlertDialogBuilder setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
            dialog.items = items;
            dialog.itemsListener = listener;
            return this;

        }

        public AlertDialogBuilder setMessageResource(int messageId) {
            // The text is resolved now, so a later theme or locale change does not affect it.
            dialog.message = dialog.context.getText(messageId);
            return this;

        }

        public AlertDialogBuilder setMessage(CharSequence message) {
            dialog.message = message;
            return this;

        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you
         * will be notified of the selected item via the supplied listener. The
         * list allows several items to be checked.
         *
         * @param items        the text of the items to be displayed in the list.
         * @param checkedItems specifies which items are checked.
         * @param listener     notified when an item on the list is clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public AlertDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                                      final DialogInterface.OnMultiChoiceClickListener listener) {
            dialog.items = items;
            dialog.multiChoiceListener = listener;
            dialog.checkedItems = checkedItems;
            // The single-choice flag is not cleared here. If setSingleChoiceItems was called
            // earlier, both flags stay true.
            dialog.isMultiChoice = true;
            return this;

        }

        /**
         * Set an icon as supplied by a theme attribute. e.g.
         * android.R.attr.alertDialogIcon
         *
         * @param attrId ID of a theme attribute that points to a drawable resource.
         */
        public void setIconAttribute(int attrId) {
            dialog.iconAttr = attrId;

        }

        /**
         * Set the text of the positive button from a resource and a listener to
         * be invoked when it is pressed.
         *
         * @param listener The {@link OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public AlertDialogBuilder setPositiveButtonResource(int textId, final OnClickListener listener) {
            dialog.positiveButtonText = dialog.context.getText(textId);
            dialog.positiveButtonListener = listener;
            return this;

        }

        /**
         * Set the text of the positive button and a listener to be invoked when
         * it is pressed.
         *
         * @param listener The {@link OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public AlertDialogBuilder setPositiveButton(CharSequence text, final OnClickListener listener) {
            dialog.positiveButtonText = text;
            dialog.positiveButtonListener = listener;
            return this;

        }

        /**
         * Set the text of the neutral button from a resource and a listener to
         * be invoked when it is pressed.
         *
         * @param listener The {@link OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public AlertDialogBuilder setNeutralButtonResource(int textId, final OnClickListener listener) {
            dialog.neutralButtonText = dialog.context.getText(textId);
            dialog.neutralButtonListener = listener;
            return this;

        }

        /**
         * Sets the callback that will be called if the dialog is canceled.
         *
         * @param onCancelListener The {@link DialogInterface.OnCancelListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            dialog.onCancelListener = onCancelListener;
            return this;

        }

        /**
         * Set the text of the negative button from a resource and a listener to
         * be invoked when it is pressed.
         *
         * @param listener The {@link OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public AlertDialogBuilder setNegativeButtonResource(int textId, final OnClickListener listener) {
            dialog.negativeButtonText = dialog.context.getText(textId);
            dialog.negativeButtonListener = listener;
            return this;

        }

        /**
         * Set the text of the negative button and a listener to be invoked when
         * it is pressed.
         *
         * @param listener The {@link OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public AlertDialogBuilder setNegativeButton(CharSequence text, final OnClickListener listener) {
            dialog.negativeButtonText = text;
            dialog.negativeButtonListener = listener;
            return this;

        }

        /**
         * Set a list of items from an array resource to be displayed in the dialog as the content,
         * with a single checked item. You will be notified of the selected item via the supplied
         * listener.
         *
         * @param itemsId     the resource id of an array i.e. R.array.foo
         * @param checkedItem specifies which item is checked.
         * @param listener    notified when an item on the list is clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public AlertDialogBuilder setSingleChoiceItemsResource(int itemsId, int checkedItem,
                                                               OnClickListener listener) {
            dialog.items = dialog.context.getResources().getTextArray(itemsId);
            dialog.itemsListener = listener;
            dialog.checkedItem = checkedItem;
            // The multi-choice flag is not cleared here. If setMultiChoiceItems was called
            // earlier, both flags stay true.
            dialog.isSingleChoice = true;
            return this;

        }

        /**
         * Set a list of items to be displayed in the dialog as the content, with a single
         * checked item. You will be notified of the selected item via the supplied listener.
         *
         * @param items       the items to be displayed.
         * @param checkedItem specifies which item is checked.
         * @param listener    notified when an item on the list is clicked.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                                       OnClickListener listener) {
            dialog.items = items;
            dialog.itemsListener = listener;
            dialog.checkedItem = checkedItem;
            dialog.isSingleChoice = true;
            return this;

        }

        /**
         * Set the title using the given resource id.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public AlertDialogBuilder setTitleResource(int titleId) {
            dialog.title = dialog.context.getText(titleId);
            return this;

        }

        /**
         * Set the title displayed in the {@link Dialog}.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public AlertDialogBuilder setTitle(CharSequence title) {
            dialog.title = title;
            return this;

        }

        /**
         * Set a custom view to be the contents of the alert dialog.
         *
         * @param embeddedView the view to use as the contents of the alert dialog
         * @return This Builder object to allow for chaining of calls to setter methods.
         */
        public AlertDialogBuilder setEmbeddedView(View embeddedView) {
            dialog.embeddedView = embeddedView;
            // Clears viewSpacingSpecified each time, so any spacing set earlier for the embedded
            // view is dropped.
            dialog.viewSpacingSpecified = false;
            return this;

        }

        /**
         * Forces an inverse background.
         *
         * @return This Builder object to allow for chaining of calls to set
         *         methods
         */
        public AlertDialogBuilder setForceInverseBackground() {
            dialog.forceInverseBackground = true;
            return this;

        }
        /**
         * The context is wrapped with the resolved theme, but the raw themeResId is kept. The
         * dialog constructor resolves that raw id again against the wrapped context.
         */
        public AlertDialogBuilder(Context context, int themeResId) {
            dialog = new AlertController.AlertParams(new ContextThemeWrapper(context,
                    AlertDialogImpl.resolveDialogTheme(context, themeResId)));
            this.themeResId = themeResId;
        }

    }

}
