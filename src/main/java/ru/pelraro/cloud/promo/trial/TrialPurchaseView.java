/*
 * Callbacks a trial purchase screen receives from TrialFragmentPresenter: purchase completed with
 * a result code and payment channel, purchase failed, a general error, and a message.
 */
package ru.pelraro.cloud.promo.trial;

import ru.pelraro.cloud.billing.domains.CloudPurchase;
import ru.pelraro.cloud.ui.base.MvpView;

public interface TrialPurchaseView extends MvpView<TrialFragmentPresenter> {

    void onPurchaseCompleted(final CloudPurchase purchase, final int result, final String paymentsChannel);

    void onError(Exception e);

    void onPurchaseFailed(final CloudPurchase purchase, final Exception e);

    void showMessage(final String msg);
}
