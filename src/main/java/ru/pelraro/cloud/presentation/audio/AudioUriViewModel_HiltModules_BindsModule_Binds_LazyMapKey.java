/*
 * Stores AudioUriViewModel's fully qualified name, the string form of its lazy class map key.
 */
package ru.pelraro.cloud.presentation.audio;

public final class AudioUriViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.pelraro.cloud.presentation.audio.AudioUriViewModel";
}
