/*
 * Shows a styled alert asking the user to log in again, built from a type code and a pair of
 * emails passed in the arguments. show() builds the fragment through newInstance, which validates
 * the input and packs the bundle. onCreate unpacks the bundle and rejects a missing type.
 * onCreateDialog inflates the layout, and setupButtons wires the two buttons and fills in the text
 * from the second email and the type.
 */
package ru.pelraro.cloud.ui.dialogs.relogindialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import clicks.ClickAction;

import java.security.InvalidParameterException;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.StyledDialogFragment;
import ru.pelraro.cloud.ui.views.HtmlTextView;
import ru.pelraro.cloud.utils.ScreenUtils;

public class ReLoginOpenFromMailAppDialog extends StyledDialogFragment {

    private String[] emails;
    /**
     * -1 marks an unset type: newInstance refuses it, and onCreate throws when the argument is
     * absent.
     */
    private int dialogType = -1;

    public ReLoginOpenFromMailAppDialog() {
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args == null) {
            // The arguments bundle is required, since the type and the emails both come from it.
            throw new InvalidParameterException("Args is null");
        }
        dialogType = args.getInt("DIALOG_TYPE_EXTRA", -1);
        emails = args.getStringArray("DIALOG_RELOGIN_EMAILS_EXTRA");
        if (dialogType == -1) {
            throw new UnsupportedOperationException("Dialog Unsupported type");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the layout cannot be inflated, so the superclass dialog is returned
        // instead.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), getTheme());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_re_login_mail_app, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        setupButtons(view, dialog);
        return dialog;
    }

    private void setupButtons(final View root, final AlertDialog dialog) {
        ImageView imageView = root.findViewById(R.id.letter_image_view);
        boolean isTab = ScreenUtils.isTablet(root.getContext());
        // On tablets the letter image is set to GONE rather than INVISIBLE, so it takes no space
        // in the layout.
        imageView.setVisibility(isTab ? View.GONE : View.VISIBLE);

        TextView titleView = root.findViewById(R.id.title);
        HtmlTextView bodyView = root.findViewById(R.id.body);
        TextView confirmView = root.findViewById(R.id.confirm_button);
        TextView cancelView = root.findViewById(R.id.cancel_button);

        confirmView.setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View v) {
                // Each button runs its handler with the dialog first, then dismisses it.
                confirm(dialog);
                dialog.dismiss();
            }
        });

        cancelView.setOnClickListener(new ClickAction() {
            @Override
            public void onViewClick(View v) {
                cancel(dialog);
                dialog.dismiss();
            }
        });

        bindText(titleView, bodyView);
    }

    private void bindText(TextView title, HtmlTextView body) {
        // Only the second email is shown. It is HTML-escaped for the body, which renders markup,
        // while the plain TextView title gets the unescaped text.
        String escaped = TextUtils.htmlEncode(emails[1]);
        String bigTitle = getString(R.string.dialog_re_login_mail_app_title, emails[1]);
        String account =
                getString(escaped.contains("@vk") ? R.string.dialog_re_login_mail_app_body_vk_add :
                        R.string.dialog_re_login_mail_app_body_main_cloud);
        String secondHeader;
        // Type 0 gets the share body, built from the account wording plus the email. Every other
        // type gets the generic body with the email in both slots.
        if (dialogType == 0) {
            secondHeader = getString(R.string.dialog_re_login_mail_app_body_share, account, escaped);

        } else {
            secondHeader = getString(R.string.dialog_re_login_mail_app_body_other, escaped, escaped);
        }

        title.setText(bigTitle);
        body.setText(secondHeader);
    }

    private static ReLoginOpenFromMailAppDialog newInstance(int type, String firstEmail, String secondEmail, Bundle data) {
        // Fails fast with an InvalidParameterException that names all three values, so no fragment
        // is built from bad input.
        if (type == -1 || TextUtils.isEmpty(firstEmail) || TextUtils.isEmpty(secondEmail)) {
            throw new InvalidParameterException("Invalid parameters: " + type + "/" + firstEmail + "/" + secondEmail);
        }
        ReLoginOpenFromMailAppDialog fragment = new ReLoginOpenFromMailAppDialog();
        // No target fragment is set; only request code 2001 is recorded.
        fragment.setTargetFragment(null, 2001);
        Bundle args = new Bundle();
        args.putInt("DIALOG_TYPE_EXTRA", type);
        // The extra bundle is optional and is stored only when it is given.
        if (data != null) {
            args.putBundle("DATA_EXTRA", data);
        }
        args.putInt("EXTRA_THEME_ID", R.style.DialogBlueTheme);
        // Both emails are stored in order, so the emails[1] that bindText reads is secondEmail.
        args.putStringArray("DIALOG_RELOGIN_EMAILS_EXTRA", new String[]{firstEmail, secondEmail});
        fragment.setArguments(args);
        return fragment;
    }

    public static void show(FragmentActivity activity, int type, String firstEmail, String secondEmail, Bundle data) {
        ReLoginOpenFromMailAppDialog.newInstance(type, firstEmail, secondEmail, data)
                .show(activity.getSupportFragmentManager(), "ReLoginOpenFromMailAppDialogTag");
    }
}
