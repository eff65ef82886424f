/*
 * Empty interface tied to BlockingAutoUploadScreensActivity; it declares no methods.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo;

public interface HiltWrapper_BlockingAutoUploadScreensActivity_BlockingAutoUploadScreensActivityEntryPoint {
}
