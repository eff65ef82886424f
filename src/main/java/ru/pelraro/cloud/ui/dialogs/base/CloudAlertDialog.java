package ru.pelraro.cloud.ui.dialogs.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert dialog built by {@link AlertBuilder}, the builder that the fragment dialogs get from
 * BaseFragmentDialog; the fragment returns {@link #getDialog()} from onCreateDialog.
 */
public class CloudAlertDialog {
    private final AlertDialog dialog;

    CloudAlertDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The built dialog, for callers that return it straight from onCreateDialog. */
    public Dialog create() {
        return dialog;
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public Button getButton(int which) {
        return dialog.getButton(which);
    }

    public void setOnShowListener(DialogInterface.OnShowListener listener) {
        dialog.setOnShowListener(listener);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Collects title, message, content and buttons; width, height and the destructive mark are
     * applied to the window and the positive button when the dialog is shown.
     */
    public static class AlertBuilder {
        private final AlertDialog.Builder builder;
        private int width;
        private int height;
        private boolean destructive;

        public AlertBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public AlertBuilder(Context context, int theme) {
            builder = new AlertDialog.Builder(context, theme);
        }

        public Context getContext() {
            return builder.getContext();
        }

        public AlertBuilder setTitle(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        public AlertBuilder setTitleRes(int titleId) {
            return setTitle(titleId);
        }

        public AlertBuilder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public AlertBuilder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        public AlertBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public AlertBuilder setView(View view) {
            builder.setView(view);
            return this;
        }

        public AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public AlertBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public AlertBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public AlertBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public AlertBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(textId, listener);
            return this;
        }

        public AlertBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
            builder.setItems(itemsId, listener);
            return this;
        }

        public AlertBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return this;
        }

        public AlertBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(itemsId, checkedItem, listener);
            return this;
        }

        public AlertBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        public AlertBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(adapter, checkedItem, listener);
            return this;
        }

        public AlertBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        public AlertBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public AlertBuilder setNotCancelable() {
            return setCancelable(false);
        }

        /** Marks the positive action as destructive: its button is shown in red. */
        public AlertBuilder setDestructive() {
            destructive = true;
            return this;
        }

        public AlertBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public AlertBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public CloudAlertDialog create() {
            final AlertDialog dialog = builder.create();
            if (destructive || width > 0 || height > 0) {
                dialog.setOnShowListener(shown -> {
                    if (destructive) {
                        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        if (positive != null) positive.setTextColor(Color.RED);
                    }
                    Window window = dialog.getWindow();
                    if (window != null && (width > 0 || height > 0)) {
                        window.setLayout(width > 0 ? width : window.getAttributes().width,
                                height > 0 ? height : window.getAttributes().height);
                    }
                });
            }
            return new CloudAlertDialog(dialog);
        }

        public CloudAlertDialog build() {
            return create();
        }
    }
}
