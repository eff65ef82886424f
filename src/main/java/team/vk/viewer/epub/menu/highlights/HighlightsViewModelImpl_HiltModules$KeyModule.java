/*
 * Non-instantiable holder whose single static method provide always returns true, unconditionally.
 */
package team.vk.viewer.epub.menu.highlights;

public final class HighlightsViewModelImpl_HiltModules$KeyModule {
  private HighlightsViewModelImpl_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
