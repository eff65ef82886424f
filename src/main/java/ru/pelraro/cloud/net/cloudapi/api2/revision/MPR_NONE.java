package ru.pelraro.cloud.net.cloudapi.api2.revision;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

/** No revision: written as the bare tag 0. */
public class MPR_NONE extends BaseRevision implements Serializable {

    @Override
    public void writeTo(OutputStream stream) throws IOException {
        stream.write(0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MPR_NONE;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
