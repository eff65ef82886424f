package ru.pelraro.cloud.net.base;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.net.cloudapi.base.BaseResponse;
import ru.pelraro.cloud.net.cloudapi.base.ResponseHandler;

/**
 * Turns an HTTP response into T. The sender calls parse, which passes on to handle; a handler
 * overrides handle or handleResponse, and handle passes on to handleResponse by default.
 */
public abstract class AbstractResponseHandler<T extends BaseResponse> extends BaseResponseParser<T> implements ResponseHandler<T> {

    @Override
    public T parse(int resultCode, Map<String, List<String>> headers, InputStream in) throws Exception {
        return handle(resultCode, headers, in);
    }

    public T handle(int resultCode, Map<String, List<String>> headers, InputStream in) throws Exception {
        return handleResponse(resultCode, headers, in);
    }

    public T handleResponse(int resultCode, Map<String, List<String>> headers, InputStream in) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " handles no response");
    }

    /** Reads the whole body as UTF-8 text. */
    protected static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
