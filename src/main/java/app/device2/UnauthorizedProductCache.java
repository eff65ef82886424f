/*
 * Exposes a ConcurrentHashMap that maps string keys to UnauthorizedProductType values through a
 * public final field.
 */
package app.device2;

import java.util.concurrent.ConcurrentHashMap;

import ru.rustore.sdk.billingclient.impl.domain.model.UnauthorizedProductType;

public final class UnauthorizedProductCache { public final ConcurrentHashMap<String, UnauthorizedProductType> productTypes = new ConcurrentHashMap<>(); }
