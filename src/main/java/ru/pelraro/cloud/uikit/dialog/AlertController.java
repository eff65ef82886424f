package ru.pelraro.cloud.uikit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Content of an AlertDialogImpl, laid out in code: title with icon, message (or else the item
 * list), custom views and the neutral, negative and positive buttons. A button click or a plain
 * item click is passed on to its listener and then dismisses the dialog.
 */
public class AlertController {

    private final Context context;
    private final DialogInterface dialogInterface;
    private final Window window;

    private CharSequence title;
    private CharSequence message;
    private int iconId;
    private View view;
    private View embeddedView;
    private ListView listView;
    private TextView titleView;
    private ScrollView scrollView;

    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    private final Button[] buttons = new Button[3];

    public AlertController(Context context, DialogInterface di, Window window) {
        this.context = context;
        this.dialogInterface = di;
        this.window = window;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Slot by DialogInterface.BUTTON_NEUTRAL (-3), BUTTON_NEGATIVE (-2), BUTTON_POSITIVE (-1).
     */
    private static int slot(int whichButton) {
        return whichButton >= DialogInterface.BUTTON_NEUTRAL && whichButton <= DialogInterface.BUTTON_POSITIVE
                ? whichButton + 3 : -1;
    }

    private void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        buttonTexts[slot(whichButton)] = text;
        buttonListeners[slot(whichButton)] = listener;
    }

    /**
     * Null before installContent, and for an unknown id.
     */
    public Button getButton(int whichButton) {
        int i = slot(whichButton);
        return i < 0 ? null : buttons[i];
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scrollView != null && scrollView.executeKeyEvent(event);
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public void installContent() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, dp(20), 0, dp(8));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setPadding(dp(24), 0, dp(24), dp(12));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setCompoundDrawablePadding(dp(8));
        if (iconId != 0) {
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0);
        }
        root.addView(titleView);
        setTitle(title);

        LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageView.setPadding(dp(24), 0, dp(24), dp(12));
            messageView.setText(message);
            scrollView = new ScrollView(context);
            scrollView.addView(messageView);
            root.addView(scrollView, new LinearLayout.LayoutParams(fill));
        } else if (listView != null) {
            root.addView(listView, new LinearLayout.LayoutParams(fill));
        }
        for (View custom : new View[]{view, embeddedView}) {
            if (custom != null) {
                root.addView(custom, new LinearLayout.LayoutParams(fill));
            }
        }

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.END);
        bar.setPadding(dp(8), 0, dp(8), 0);
        for (int i = 0; i < 3; i++) {
            final int which = i - 3;
            Button button = new Button(context, null, android.R.attr.buttonBarButtonStyle);
            button.setText(buttonTexts[i]);
            button.setVisibility(buttonTexts[i] == null || buttonTexts[i].length() == 0 ? View.GONE : View.VISIBLE);
            button.setOnClickListener(v -> {
                DialogInterface.OnClickListener listener = buttonListeners[which + 3];
                if (listener != null) {
                    listener.onClick(dialogInterface, which);
                }
                dialogInterface.dismiss();
            });
            buttons[i] = button;
            bar.addView(button);
            // Neutral sits at the start, negative and positive at the end.
            if (which == DialogInterface.BUTTON_NEUTRAL) {
                bar.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
            }
        }
        root.addView(bar);

        window.setContentView(root);
    }

    /**
     * Pending settings of AlertDialogApi.AlertDialogBuilder, copied into a controller by apply.
     */
    public static class AlertParams {
        public final Context context;
        public CharSequence title;
        public CharSequence message;
        public int iconId;
        public int iconAttr;
        public View view;
        public View embeddedView;
        // Kept for the builder only: the dialog theme picks the background, custom views get no
        // extra spacing.
        public boolean viewSpacingSpecified;
        public boolean forceInverseBackground;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public CharSequence[] items;
        public DialogInterface.OnClickListener itemsListener;
        public boolean[] checkedItems;
        public DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
        public boolean isMultiChoice;
        public boolean isSingleChoice;
        public int checkedItem = -1;

        public AlertParams(Context context) {
            this.context = context;
        }

        public void apply(AlertController controller) {
            controller.setTitle(title);
            controller.message = message;
            controller.iconId = iconId;
            if (iconAttr != 0) {
                TypedValue out = new TypedValue();
                context.getTheme().resolveAttribute(iconAttr, out, true);
                controller.iconId = out.resourceId;
            }
            controller.view = view;
            controller.embeddedView = embeddedView;
            // The builder's negative setters carry the action and its positive setters the
            // dismissal: callers read the action back as BUTTON_POSITIVE.
            controller.setButton(DialogInterface.BUTTON_POSITIVE, negativeButtonText, negativeButtonListener);
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, positiveButtonText, positiveButtonListener);
            controller.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener);
            if (items != null) {
                controller.listView = createListView(controller);
            }
        }

        private ListView createListView(final AlertController controller) {
            final ListView list = new ListView(context);
            int layout = isMultiChoice ? android.R.layout.select_dialog_multichoice
                    : isSingleChoice ? android.R.layout.select_dialog_singlechoice
                    : android.R.layout.select_dialog_item;
            list.setAdapter(new ArrayAdapter<>(context, layout, android.R.id.text1, items));
            if (isMultiChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                for (int i = 0; checkedItems != null && i < checkedItems.length; i++) {
                    list.setItemChecked(i, checkedItems[i]);
                }
            } else if (isSingleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                if (checkedItem > -1) {
                    list.setItemChecked(checkedItem, true);
                    list.setSelection(checkedItem);
                }
            }
            list.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) -> {
                if (isMultiChoice) {
                    if (checkedItems != null) {
                        checkedItems[position] = list.isItemChecked(position);
                    }
                    if (multiChoiceListener != null) {
                        multiChoiceListener.onClick(controller.dialogInterface, position, list.isItemChecked(position));
                    }
                    return;
                }
                if (itemsListener != null) {
                    itemsListener.onClick(controller.dialogInterface, position);
                }
                // A single-choice list stays open so the pick can be confirmed with a button.
                if (!isSingleChoice) {
                    controller.dialogInterface.dismiss();
                }
            });
            return list;
        }
    }
}
