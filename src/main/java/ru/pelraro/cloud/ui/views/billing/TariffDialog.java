/*
 * Shows one subscription plan as a cancellable themed dialog. onCreateDialog inflates the tariff
 * layout and binds the plan from the "PLAN" argument through a PlanHolder when that argument is
 * present. It then sizes the dialog by screen density and wires the close button to the built
 * dialog. Without a plan argument the layout is shown unbound.
 */
package ru.pelraro.cloud.ui.views.billing;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.billing.Configuration;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.utils.DimenUtils;

public class TariffDialog extends BaseFragmentDialog {

    private void getDataOrEmpty(){
        getContext();
    }

    private PlanHolder createPlanHolder(View view) {
        return new PlanHolder(view);
    }

    /**
     * Uses cancel rather than dismiss, so the dialog's cancel listener runs before it closes.
     */
    private void setupCloseButton(View view, final Dialog dialog) {
        view.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Converts fixed dp sizes to pixels, then rescales them for three density ranges. Densities at
     * or below 160, from 320 through 480, and 640 or above keep the converted size.
     */
    private void applyDialogSize(AlertBuilder alertBuilder) {
        int dpi = getResources().getDisplayMetrics().densityDpi;
        int deviceWidthHdpi = 300;
        int deviceHeightHdpi = 334;
        int deviceWidth = DimenUtils.dpToPx(getContext(), deviceWidthHdpi);
        int deviceHeight = DimenUtils.dpToPx(getContext(), deviceHeightHdpi);
        // Scale the dialog size for some screen density ranges
        if (160 < dpi && dpi <= 240) {
            // For densityDpi 200 a converted width of 600 px becomes 200 px, truncated by integer
            // division.
            deviceWidth /= 3;
            deviceHeight /= 3;
        } else if (240 < dpi && dpi < 320) {
            // Multiplying before dividing takes two thirds with a single truncation, e.g. 700 px
            // becomes 1400 and then 466.
            deviceWidth *= 2;
            deviceWidth /= 3;
            deviceHeight *= 2;
            deviceHeight /= 3;
        } else if (480 < dpi && dpi < 640) {
            // Scales up by 3.5/3 in double arithmetic and truncates, e.g. 900 px becomes 1050 and
            // 901 px becomes 1051.
            deviceWidth = (int) (deviceWidth * 3.5 / 3.0);
            deviceHeight = (int) (deviceHeight * 3.5 / 3.0);
        }
        alertBuilder.setWidth(deviceWidth);
        alertBuilder.setHeight(deviceHeight);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertBuilder alertBuilder = createThemedAlertBuilder();
        LayoutInflater inflater = LayoutInflater.from(alertBuilder.getContext());
        Bundle args = getArguments();

        Configuration.SubscriptionPlan plan;

        View dialogContent = inflater.inflate(R.layout.billing_tariff, null);
        // The assignment inside the condition binds only when arguments exist and hold a non-null
        // value under "PLAN". Otherwise the inflated layout is kept as it is.
        if (args != null && (plan = (Configuration.SubscriptionPlan) args.getSerializable("PLAN")) != null) {
            PlanHolder planHolder = createPlanHolder(dialogContent);
            planHolder.bind(plan);
        }

        alertBuilder.setView(dialogContent);
        // Size is applied to the builder after the view is set and before build, so the built
        // dialog gets it.
        applyDialogSize(alertBuilder);
        // Both the built dialog and the fragment are marked cancellable.
        Dialog alertDialog = alertBuilder.build().getDialog();
        alertDialog.setCancelable(true);
        setCancelable(true);

        // Wired after build because the listener needs the built dialog. It targets the same
        // dialogContent that was set as the view.
        setupCloseButton(dialogContent, alertDialog);
        getDataOrEmpty();

        return alertDialog;
    }
}
