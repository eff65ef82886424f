/*
 * Declares the settings a controls consumer reads: app id, headers, logger, preferences, phone,
 * retry count, core settings, timeout and debug flag.
 */
package ru.pelraro.libverify.controls;

import android.content.SharedPreferences;

import java.util.Map;

import ru.pelraro.verify.core.api.CoreSettings;

public interface ControlsSettings {
    String getAppId();

    Map<String, String> getHeaders();

    logging.VerifyLogger getLogger();

    SharedPreferences getPreferences();

    String getPhone();

    int getRetryCount();

    CoreSettings getSettings();

    long getTimeout();

    boolean isDebug();
}
