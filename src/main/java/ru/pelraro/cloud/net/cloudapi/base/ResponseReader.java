package ru.pelraro.cloud.net.cloudapi.base;

import java.io.InputStream;

/** A binary metadata response: the status byte of the given opcode is read as responseCode. */
public class ResponseReader extends ApiResponseReader {

    public final short responseCode;

    public ResponseReader(short opcode, InputStream content) throws Exception {
        super(opcode, content);
        this.responseCode = statusCode;
    }
}
