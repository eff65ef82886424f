package team.vk.cloud.family.impl.folders.presentation;

/**
 * Stores the key of a ViewModel to be lazily instantiated.
 */
public final class FamilyDocumentsRecognitionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal FamilyDocumentsRecognitionViewModel's fully qualified name, since that string is
   * the lookup key.
   */
  public static String lazyClassKeyName = "team.vk.cloud.family.impl.folders.presentation.FamilyDocumentsRecognitionViewModel";
}
