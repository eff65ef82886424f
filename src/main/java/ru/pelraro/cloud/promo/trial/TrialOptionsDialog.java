/*
 * Single-choice dialog offering trial actions. showSelectionDialog packs a title, four option
 * labels and flags into arguments and shows the dialog. dispatchChoice then acts on the selected
 * index: 0 shows the trial push, 1 re-arms the info-block preferences, and 2 opens the trial
 * screen with the main trial product. Index 3 has no branch, so choosing it only closes the
 * dialog.
 */
package ru.pelraro.cloud.promo.trial;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import push.TrialPushNotifier;

import ru.pelraro.cloud.billing.domains.product.Product;
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.utils.Preferences;

public class TrialOptionsDialog extends SingleChoiceDialog {
    public static void showSelectionDialog(FragmentManager fragmentManager, boolean isDebug) {
        Bundle args = new Bundle();
        final String[] options;
        // Both arrays hold four labels in the same order, so dispatchChoice indices mean the same
        // in either mode. Only the fourth label differs.
        if (isDebug) {
            options = new String[] {"Показать push",
                    "Активировать infoblock",
                    "Показать trial fullscreen",
                    "Показать промо тариф со скидкой (не работает)"};
        } else {
            options = new String[] {
                    "Показать push",
                    "Активировать infoblock",
                    "Показать trial fullscreen",
                    "Показать промо тариф со скидкой",
            };
        }
        // Argument keys read by SingleChoiceDialog: the title string, a boolean, the options array
        // and an int.
        args.putString("arg01", "Выберите");
        args.putBoolean("arg03", true);
        args.putStringArray("arg02", options);
        args.putInt("arg04", 0);
        BasePresenterDialogFragment.createFragment(TrialOptionsDialog.class, args).show(fragmentManager, "ListSelectionDialog");
    }

    /**
     * Cancelling has no side effect.
     */
    @Override
    protected void dispatchCancel() {

    }

    @Override
    protected void dispatchChoice(DialogInterface dialog, int item) {
        final TariffManagerV2 instance = TariffManagerV2.INSTANCE;
        // The product may be null; it is passed on unchecked to the push and screen actions.
        Product product = instance.getMainTrialProduct();
        if (product == null) {
            product = instance.getMainTrialProduct();
        }
        if (item == 0) {
            TrialPushNotifier.show(getContext(), product);
        } else if (item == 1) {
            final Preferences preferences = Preferences.getInstance();
            // Restarts the info-block cycle from now and marks all three day blocks pending.
            // Through getTrialBlockName in TrialAnalytics, this makes the zero-day block report
            // first.
            preferences.setTrialInfoBlockStartTime(System.currentTimeMillis());
            preferences.setTrialInfoBlockEnabled(true);
            preferences.setTrialInfoBlockClicked(false);
            preferences.setTrialInfoBlockClosed(false);
            preferences.setZeroDayInfoBlockPending(true);
            preferences.setSevenDayInfoBlockPending(true);
            preferences.setThirtyDayInfoBlockPending(true);
        } else if (item == 2) {
            TrialScreenActivity.startWithProduct(getContext(),
                    product,
                    false,
                    new AnalyticsSource (3, false, false));
        }
        // Runs after every choice, including index 3, which has no action.
        dismiss();
    }
}
