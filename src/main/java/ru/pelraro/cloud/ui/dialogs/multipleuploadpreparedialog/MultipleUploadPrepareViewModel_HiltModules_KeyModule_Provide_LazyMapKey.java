/*
 * Holds the same fully qualified class name as the lazy map key string for the key module's
 * provide method.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

public final class MultipleUploadPrepareViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog.MultipleUploadPrepareViewModel";
}
