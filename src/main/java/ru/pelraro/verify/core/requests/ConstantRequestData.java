/*
 * Wraps a data string with an optional tag and derives a request id from the two.
 */
package ru.pelraro.verify.core.requests;

import ru.pelraro.notify.core.requests.RequestIdentifiable;
import ru.pelraro.verify.core.utils.Gsonable;

public class ConstantRequestData implements Gsonable, RequestIdentifiable {
    private transient String cachedId;
    private String data = null;
    private String tag;

    @SuppressWarnings("unused")
    private ConstantRequestData() {
    }

    public ConstantRequestData(String data, String tag) {
        this.data = data;
        this.tag = tag;
    }

    public String getData() {
        return data;
    }

    @Override
    public String getId() {
        // Without a tag the id is the data itself. Otherwise data and tag are concatenated once,
        // so "ab" and "x" give "abx", and the result is kept in the transient field, which
        // serialization skips.
        if (tag == null) {
            return data;
        }
        if (null == cachedId) {
            cachedId = data + tag;
        }
        return cachedId;
    }
}
