/*
 * Holds MultipleUploadPrepareViewModel's fully qualified class name as the lazy map key string for
 * its binds module.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

public final class MultipleUploadPrepareViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog.MultipleUploadPrepareViewModel";
}
