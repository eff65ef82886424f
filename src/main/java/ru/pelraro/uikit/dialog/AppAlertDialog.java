package ru.pelraro.uikit.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's plain alert dialog; its {@link Builder} makes an empty one that the caller fills with
 * title, message and buttons.
 */
public class AppAlertDialog extends AlertDialog {

    protected AppAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AppAlertDialog create() {
            return new AppAlertDialog(context);
        }
    }
}
