/*
 * Base for parsers that turn an HTTP response body into a BaseResponse subtype. It gives
 * subclasses two UTF-8 text readers. It keeps the cancel handle passed to executeInternal2 so that
 * isCancelled can be polled during parsing. Its default parse only checks the first body byte for
 * the outdated-client marker.
 */
package ru.pelraro.cloud.net.base;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.exceptions.ClientMustBeUpdatedException;

public abstract class BaseResponseParser<T extends BaseResponse> implements ResponseParser<T> {
    /**
     * Null until executeInternal2 is called, and while it is null isCancelled reports false.
     */
    private CancelInterface cancel;

    protected String readStream(InputStream stream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        StringBuilder answer = new StringBuilder();
        char[] buf = new char[100];
        int r;
        // Stops when read returns 0 or -1, so the whole stream is read as text.
        while ((r = (in.read(buf))) > 0) {
            answer.append(buf, 0, r);
        }
        return answer.toString();
    }


    @Override
    public final void executeInternal2(CancelInterface cancel) {
        this.cancel = cancel;
    }

    protected String readStreamLimited(InputStream stream, int limit) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(stream, "utf-8"));
        StringBuilder answer = new StringBuilder();
        char[] buf = new char[100];
        int r;
        // The read happens before the length check, so one extra chunk is read and the last chunk
        // can take the length up to 99 chars past the limit. For example, with limit 150 two full
        // reads give 200 chars, which are cut back to 150 below.
        while ((r = (in.read(buf))) > 0 && answer.length() < limit) {
            answer.append(buf, 0, r);
        }
        if (answer.length() > limit) {
            answer.setLength(limit);
        }
        return answer.toString();
    }



    @Override
    public T parse(
            int httpStatusCode,
            Map<String, List<String>> headers,
            InputStream stream) throws Exception {
        // Needs a stream that supports mark and reset: one byte is peeked and pushed back, so the
        // body still starts at its first byte for later reading.
        stream.mark(2);
        int value = stream.read();
        stream.reset();
        // An empty body reads -1 and passes, and only a first byte of 0xfa throws. In every other
        // case null is returned.
        if (value == 0xfa) {
            throw new ClientMustBeUpdatedException("Client is outdated!");
        }
        return null;
    }

    @Override
    public boolean isCancelled() {
        return cancel != null && cancel.isCancelled();
    }
}
