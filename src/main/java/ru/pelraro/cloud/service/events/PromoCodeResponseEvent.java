/*
 * Event wrapping a single SendPromoCodeResponse, fixed at construction.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.net.cloudapi.SendPromoCodeRequest;

public class PromoCodeResponseEvent {
    public final SendPromoCodeRequest.SendPromoCodeResponse response;

    public PromoCodeResponseEvent(SendPromoCodeRequest.SendPromoCodeResponse response) {
        this.response = response;
    }
}
