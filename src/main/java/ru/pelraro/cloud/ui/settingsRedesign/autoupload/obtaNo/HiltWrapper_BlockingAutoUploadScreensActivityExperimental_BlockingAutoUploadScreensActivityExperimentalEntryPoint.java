/*
 * Top-level interface extending
 * BlockingAutoUploadScreensActivityExperimental.XmlReplacerEntryPoint, adding no methods of its
 * own.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo;

public interface HiltWrapper_BlockingAutoUploadScreensActivityExperimental_BlockingAutoUploadScreensActivityExperimentalEntryPoint extends BlockingAutoUploadScreensActivityExperimental.XmlReplacerEntryPoint {
}
