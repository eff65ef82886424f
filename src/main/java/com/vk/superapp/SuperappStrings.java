package com.vk.superapp;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class SuperappStrings {
    private SuperappStrings() {
    }

    public static final int logsSendError = R.string.logsSendError;
    public static final int logsArchiveError = R.string.logsArchiveError;
    public static final int logsWriteToFile = R.string.logsWriteToFile;
}
