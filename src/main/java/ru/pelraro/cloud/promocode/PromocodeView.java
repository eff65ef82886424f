/*
 * View contract paired with PromoTarrifPresenter. It shows messages and errors, and receives a
 * purchase result with a code and description, or a failed purchase with its exception.
 */
package ru.pelraro.cloud.promocode;

import ru.pelraro.cloud.base.ActivityViewContract;
import ru.pelraro.cloud.billing.domains.CloudPurchase;

public interface PromocodeView extends ActivityViewContract<PromoTarrifPresenter> {
  void showMessage(String message);

  void onPurchaseResult(CloudPurchase purchase, int purchaseResultCode, String filterTextDescription);

  void showError(Exception e);

  void onPurchaseFailed(CloudPurchase purchase, Exception e);
}
