package ru.pelraro.cloud.promo.items;

import android.os.Bundle;

/**
 * Callback-interface for handle Promo actions
 */
public interface PromoResultListener {
    /**
     * The meaning of type and state is left to the implementer; bundle carries any extra data.
     */
    void onResult(int type, int state, Bundle bundle);
}
