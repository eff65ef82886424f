/*
 * Immutable event pairing a token string with a CloudSkuDetails object, both final.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.billing.domains.CloudSkuDetails;

public class PurchaseInfo {
	public final String token;
	public final CloudSkuDetails details;

	public PurchaseInfo(String token, CloudSkuDetails details) {
		this.token = token;
		this.details = details;
	}
}
