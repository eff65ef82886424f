package com.vk.core.ui;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int modalContent = R.id.modalContent;
    public static final int bottomSheet = R.id.bottomSheet;
    public static final int blurContent = R.id.blurContent;
    public static final int translationTargetId = R.id.translationTargetId;
    public static final int closeButtonId = R.id.closeButtonId;
    public static final int content = R.id.content;
    public static final int title = R.id.title;
    public static final int action = R.id.action;
    public static final int bottomContainer = R.id.bottomContainer;
    public static final int extraContainer = R.id.extraContainer;
    public static final int divider = R.id.divider;
    public static final int description = R.id.description;
    public static final int buttons_container = R.id.buttonsContainer;
    public static final int button_accept = R.id.button_accept;
    public static final int button_extra = R.id.button_extra;
    public static final int button_cancel = R.id.button_cancel;
    public static final int message = R.id.message;
    public static final int input = R.id.input;
    public static final int buttonOk = R.id.buttonOk;
    public static final int positiveButton = R.id.positiveButton;
    public static final int negativeButton = R.id.negativeButton;
    public static final int buttonsSpacer = R.id.buttonsSpacer;
}
