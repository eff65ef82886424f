/*
 * A Dialog that implements AlertDialogApi by handing its buttons, key events, title and content to
 * an AlertController built in every constructor from the dialog's themed context and window.
 * AlertDialogBuilder creates it, applies its params to the controller, and may call create(),
 * which runs onCreate and installs the controller's content. Theme ids pass through
 * resolveDialogTheme, so an id of 0 falls back to the theme's alertDialogTheme.
 */
package ru.pelraro.cloud.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.widget.Button;

import java.util.List;

public class AlertDialogImpl extends Dialog implements AlertDialogApi {

    /**
     * Assigned on every constructor path; the builder's apply call writes its params into it
     * before the dialog is created.
     */
    AlertController controller;

    protected AlertDialogImpl(Context context) {
        // The id is resolved here and again in the three-argument constructor; a resolved id at or
        // above 0x01000000 passes the second check unchanged.
        this(context, resolveDialogTheme(context, 0), true);
    }

    static int resolveDialogTheme(Context context, int resid) {
        if (resid >= 0x01000000) {   // start of real resource IDs.
            return resid;
        } else {
            TypedValue outValue = new TypedValue();
            // An id of 0 lands here: the current theme's alertDialogTheme attribute is followed
            // through references, and its resource id is returned.
            context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, outValue, true);
            return outValue.resourceId;
        }
    }

    @Override
    public Button getButton(int whichButton) {
        return controller.getButton(whichButton);
    }

    @Override
    public Dialog getDialog() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the controller's layout only after Dialog's own setup has run.
        controller.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller gets first refusal; only keys it leaves unhandled reach Dialog's default
        // handling.
        if (controller.onKeyDown(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.onKeyUp(keyCode, event)) return true;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Dialog sets the window title, and the controller receives the same text, so the two stay
        // in step.
        controller.setTitle(title);
    }

    protected AlertDialogImpl(Context context, int themeResId) {
        this(context, themeResId, false);
    }

    AlertDialogImpl(Context context, int themeResId, boolean createContextWrapper) {
        super(context, resolveDialogTheme(context, themeResId));
        controller = new AlertController(getContext(), this, getWindow());
    }

    /**
     * Creates a dialog window that uses the default dialog theme.
     */
    protected AlertDialogImpl(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, resolveDialogTheme(context, 0));
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        // Uses getContext(), which is the themed one, like the other constructors.
        controller = new AlertController(getContext(), this, getWindow());
    }

}
