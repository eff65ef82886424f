/*
 * Wraps any value as a Large so the large-data store can hold it.
 */
package util.largedata;

import ru.pelraro.cloud.utils.system.Large;

public class LargeValue<T> implements Large {
    private T value;

    public LargeValue(T value1) {
        value = value1;
    }

    public T getValue() {
        return value;
    }
}
