package ru.pelraro.util.log;

/**
 * Log levels in rising order; the values follow android.util.Log priorities.
 */
public enum Level {
    V(2), D(3), I(4), W(5), E(6);

    private final int mValue;

    Level(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
