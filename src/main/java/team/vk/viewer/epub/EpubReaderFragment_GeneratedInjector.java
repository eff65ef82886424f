/*
 * HiltInjectableFragment.inject casts the component from generatedComponent to this interface to
 * fill an EpubReaderFragment.
 */
package team.vk.viewer.epub;

public interface EpubReaderFragment_GeneratedInjector {
  void injectEpubReaderFragment(EpubReaderFragment epubReaderFragment);
}
