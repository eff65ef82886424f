/*
 * Alert dialog builder whose titles can use a layout chosen by the dialogTitleAlignment theme
 * attribute, falling back to the standard title when the theme names none.
 */
package ru.pelraro.cloud.ui.dialogs.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

public class MessageDialogBuilder extends AlertDialogApi.AlertDialogBuilder {

    /**
     * A value of -1 means no explicit theme, so setTitle reads the attribute from the context's
     * theme instead.
     */
    private int themeResId2;

    // TODO: Это говно переделать
    @Override
    public AlertDialogApi.AlertDialogBuilder setTitleResource(int titleId) {
        // The string is resolved first so that resource titles take the same layout path as
        // setTitle.
        return setTitle(getContext().getString(titleId));
    }

    @Override
    public AlertDialogApi.AlertDialogBuilder setTitle(CharSequence title) {
        TypedArray theme;
        int [] titleAlignAttribute = { R.attr.dialogTitleAlignment };
        if(themeResId2 != -1) {
            theme = getContext().obtainStyledAttributes(themeResId2, titleAlignAttribute);
        } else {
            theme = getContext().obtainStyledAttributes(titleAlignAttribute);
        }
        // This is -1 when the attribute is absent. Otherwise the inflated layout's text_view gets
        // the title, and the whole view goes to setView.
        int resourceId = theme.getResourceId(0,-1);
        if(resourceId == -1) {
            super.setTitle(title);
        } else {
            View titleView = LayoutInflater.from(getContext()).inflate(resourceId, null);
            TextView titleText = (TextView) titleView.findViewById(R.id.text_view);
            titleText.setText(title);
            setView(titleView);
        }
        theme.recycle();
        return this;
    }

    public MessageDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        themeResId2 = themeResId;
    }


    public MessageDialogBuilder(Context context) {
        super(context);
        themeResId2 = -1;
    }
}
