package ru.pelraro.cloud.ui.billing.sevenyears.viewmodel;

import java.io.Serializable;

/**
 * Immutable pair of two int values usable wherever a BaseItemModel is expected; being
 * Serializable, its two ints can pass through Java serialization.
 */
public final class GiftDescriber implements BaseItemModel, Serializable {

    private final int firstValue;

    private final int secondValue;

    public GiftDescriber(int firstValue, int secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public final int getFirstValue() {
        return firstValue;
    }

    public final int getSecondValue() {
        return secondValue;
    }
}
