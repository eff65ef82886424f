/*
 * Dialog fragment that offers access protection in two variants, chosen by an int argument. Promo
 * (0) swaps in the shield icon and the PIN-code texts, while setup (1) keeps the layout's own
 * content and sends analytics events. Accepting opens SettingsActivity with the PIN-code action;
 * cancelling or the cancel button only closes. All three paths store in AppSettings that the promo
 * was shown. dialogType is read in onCreate, before onCreateView and the click handlers depend on
 * it.
 */
package ru.pelraro.cloud.ui.views.fingerprint;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.ui.settings.views.SettingsActivity;
import ru.pelraro.cloud.utils.AppSettings;

public class AccessControlPromoDialog extends DialogFragment {

    private static final int DIALOG_TYPE_PROMO = 0;
    private static final int DIALOG_TYPE_SETUP = 1;
    /**
     * Read from arguments in onCreate. Values other than 0 and 1 keep the layout's default content
     * and send no analytics.
     */
    private int dialogType;

    public static AccessControlPromoDialog newSetupInstance() {
        Bundle args = new Bundle();
        // The literal 1 equals DIALOG_TYPE_SETUP.
        args.putInt("ARG_DIALOG_TYPE", 1);
        AccessControlPromoDialog dialog = new AccessControlPromoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public static AccessControlPromoDialog newPromoInstance() {
        Bundle args = new Bundle();
        args.putInt("ARG_DIALOG_TYPE", DIALOG_TYPE_PROMO);
        AccessControlPromoDialog dialog = new AccessControlPromoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only the setup variant logs the cancellation; promo and any other value log nothing.
        switch(dialogType) {
            case DIALOG_TYPE_PROMO:
                break;
            case DIALOG_TYPE_SETUP:
                Analytics.getInstance().accessControlPromoCancelled();
                break;
        }
        // The shown flag is stored whatever the variant, so cancelling by back press or an outside
        // touch also counts as shown.
        AppSettings appSettings = AppSettings.getInstance();
        appSettings.setPromoShown(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default theme while the title area is removed.
        setStyle(STYLE_NO_TITLE, 0);
        Bundle args = getArguments();
        // Arguments are required, so instances must come from the two factory methods. A missing
        // bundle fails here, before any view is built.
        if (args == null) {
            throw new IllegalStateException("Arguments are null");
        }
        // Falls back to promo when the key is absent.
        dialogType = args.getInt("ARG_DIALOG_TYPE", DIALOG_TYPE_PROMO);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_fingerprint_promo, container, false);
        // Setup keeps the icon and texts defined in the layout; only promo replaces them.
        if (dialogType == DIALOG_TYPE_PROMO) {
            ((ImageView) view.findViewById(R.id.icon_finger)).setImageResource(R.drawable.ic_shield);
            ((TextView) view.findViewById(R.id.title)).setText(R.string.pin_code_title);
            ((TextView) view.findViewById(R.id.description)).setText(R.string.pin_code_description);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.success).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order is analytics first, then the shown flag, then the settings screen is
                // launched, then the dialog closes.
                if (dialogType == DIALOG_TYPE_SETUP) {
                    Analytics.getInstance().accessControlPromoAccepted();
                }
                AppSettings appSettings = AppSettings.getInstance();
                // Stored explicitly because dismiss() does not go through onCancel.
                appSettings.setPromoShown(true);
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                intent.setAction("ru.pelraro.cloud.ACTION_SHOW_PIN_CODE_SETTING_FRAGMENT");
                if (dialogType == DIALOG_TYPE_SETUP) {
                    // The boolean extra is added only for setup, so the settings screen receives
                    // it only from that variant.
                    intent.putExtra("extras001", true);
                }
                startActivity(intent);
                dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogType == DIALOG_TYPE_SETUP) {
                    Analytics.getInstance().accessControlPromoCancelled();
                }
                // Needed here too, because dismiss() below bypasses onCancel.
                AppSettings appSettings = AppSettings.getInstance();
                appSettings.setPromoShown(true);
                dismiss();
            }
        });
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
    }
}
