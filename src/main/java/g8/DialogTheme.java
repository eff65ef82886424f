package g8;

import ru.pelraro.cloud.R;

/**
 * Style resources of the sign-in dialogs and widgets: the app's alert dialog and bottom sheet
 * dialog themes. 0 means no default style, so those widgets take their look from their layout
 * attributes only.
 */
public final class DialogTheme {
    public final static int alertDialog = R.style.AlertDialogTheme;
    public final static int defaultTheme = R.style.BottomSheetDialogTheme;
    public final static int wideTheme = R.style.BottomSheetDialogTheme;
    public final static int buttonStyle = 0;
    public final static int listPopupWindowStyle = 0;

    private DialogTheme() {
    }
}
