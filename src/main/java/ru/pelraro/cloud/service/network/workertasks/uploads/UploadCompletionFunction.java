/*
 * Holds the arguments of one upload step so that a one-argument Kotlin function can later pass
 * them, together with the Integer it is invoked with, to the static
 * UploadFile.handleUploadCompletion. The constructor sets every field once, and invoke forwards
 * them in the same order. invoke casts its argument to Integer, so a non-Integer value throws
 * ClassCastException.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads;

import kotlin.jvm.functions.Function1;

import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.utils.HashUtils;

public final class UploadCompletionFunction implements Function1 {
    public final UploadFile uploadFile;
    public final String fileName;
    public final String remotePath;
    public final int attempt;
    public final long offset;
    public final int flags;
    public final RequestException requestError;
    public final long size;
    public final HashUtils.UploadOptionItem option;

    public UploadCompletionFunction(UploadFile uploadFile, String fileName, String remotePath, int attempt, long offset, int flags, RequestException requestError, long size, HashUtils.UploadOptionItem option) {
        this.uploadFile = uploadFile;
        this.fileName = fileName;
        this.remotePath = remotePath;
        this.attempt = attempt;
        this.offset = offset;
        this.flags = flags;
        this.requestError = requestError;
        this.size = size;
        this.option = option;
    }

    @Override
    public final Object invoke(Object value) {
        return UploadFile.handleUploadCompletion(this.uploadFile, this.fileName, this.remotePath, this.attempt, this.offset, this.flags, this.requestError, this.size, this.option, (Integer) value);
    }
}
