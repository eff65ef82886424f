/*
 * Redeems a promo code with the server and, when the reply names a tariff to buy, looks up that
 * tariff's details in an app store before reporting. The outcome is published as one event:
 * SkuDetailsEvent on success, PromoCodeResponseEvent when the server refuses the code or the store
 * lookup fails, and ExceptionEvent when the request itself throws. The three Provider flags are
 * passed through to SendPromoCodeRequest unchanged.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;

import java.util.ArrayList;

import app.billing.model.Inventory;

import ru.pelraro.cloud.billing.domains.CloudSkuDetails;
import ru.pelraro.cloud.billing.helpers.StoreType;
import ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor;
import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory;
import ru.pelraro.cloud.net.cloudapi.SendPromoCodeRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.ExceptionEvent;
import ru.pelraro.cloud.service.events.PromoCodeResponseEvent;
import ru.pelraro.cloud.service.events.SkuDetailsEvent;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class SendPromoCodeTask extends NetworkTask {

    /**
     * Created in the constructor from BillingInteractorFactory rather than passed in.
     */
    private final StorePurchaseInteractor purchaseInteractor;
    private final Provider<Boolean> isFirstEnabled;
    private final Provider<Boolean> isSecondEnabled;
    private final Provider<Boolean> isThirdEnabled;
    private final String promoCode;


    /**
     * The code is trimmed here, so a null promoCode throws from the constructor.
     */
    public SendPromoCodeTask(Context context, Provider<Boolean> isFirstEnabled, Provider<Boolean> isSecondEnabled, Provider<Boolean> isThirdEnabled, String promoCode, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.promoCode = promoCode.trim();
        this.isFirstEnabled = isFirstEnabled;
        this.isSecondEnabled = isSecondEnabled;
        this.isThirdEnabled = isThirdEnabled;
        this.purchaseInteractor = BillingInteractorFactory.INSTANCE.createStorePurchaseInteractor();
    }


    private void reportFailure(Exception ex) {
        AppEventsController.publishAppEvent(new ExceptionEvent(ex));
        logCrV("sendFail " + ex);
        logCrV(ex);
    }

    private void reportPromoFailure(SendPromoCodeRequest.SendPromoCodeResponse response) {
        AppEventsController.publishAppEvent(new PromoCodeResponseEvent(response));
        logCrV("sendFail " + response);
    }

    private void reportPromoSuccess(String msg, CloudSkuDetails skuDetails) {
        AppEventsController.publishAppEvent(new SkuDetailsEvent(msg, skuDetails));
        logCrV("sendSuccess");
    }

    @Override
    public void execute() throws CancelException {
        try {
            // runRequest gets the response by calling requestIteration; each call builds a new
            // SendPromoCodeRequest from the stored fields.
            SendPromoCodeRequest.SendPromoCodeResponse response = runRequest(new NetworkRequestIterationInterface<SendPromoCodeRequest.SendPromoCodeResponse>() {
                @Override
                public SendPromoCodeRequest.SendPromoCodeResponse requestIteration() throws Exception {
                    return new SendPromoCodeRequest(
                            promoCode,
                            isFirstEnabled,
                            isSecondEnabled,
                            isThirdEnabled,
                            userAgentProvider
                    ).execute();
                }
            });
            if (response.success) {

                CloudSkuDetails skuDetails = null;
                // The store lookup runs only when the reply both names a tariff and has a
                // non-empty storeType; otherwise success is reported with null sku details.
                if (response.tarifToBuy != null && !response.storeType.isEmpty()) {
                    try {
                        ArrayList<String> skuIds = new ArrayList<>(1);
                        skuIds.add(response.tarifToBuy);
                        // HUAWEI is the default; GOOGLE is chosen only if storeType contains it,
                        // so a reply listing both uses GOOGLE.
                        StoreType type = StoreType.HUAWEI;
                        if (response.storeType.contains(StoreType.GOOGLE)) {
                            type = StoreType.GOOGLE;
                        }
                        // toFuture().get() blocks this thread until the store answers or fails; a
                        // failure lands in the catch below.
                        Inventory inventory = purchaseInteractor.getInventoryRX(type, skuIds).toFuture().get();
                        // skuDetails is assigned after its declaration, so it is not effectively
                        // final and the logging lambda needs this separate copy.
                        CloudSkuDetails finalSkuDetails = skuDetails = inventory.getSkuDetails(response.tarifToBuy);
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Inventory received " + finalSkuDetails.getOriginalJson());
                    } catch (Exception e) {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
                        // A store failure is reported like a refused code: success is cleared and
                        // resultCode set to -1 on the same response object before it is published.
                        response.success = false;
                        response.resultCode = -1;
                        reportPromoFailure(response);
                        return;
                    }
                }
                // response.title becomes the event's message.
                reportPromoSuccess(response.title, skuDetails);
            } else {
                reportPromoFailure(response);
            }
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            // Any throw from the request, including reading fields of a null response, ends here
            // as an ExceptionEvent.
            reportFailure(e);
        }
    }
}
