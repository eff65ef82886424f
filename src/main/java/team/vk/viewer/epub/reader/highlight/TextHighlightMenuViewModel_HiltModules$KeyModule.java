/*
 * Non-instantiable holder whose single static method provide always returns true, unconditionally.
 */
package team.vk.viewer.epub.reader.highlight;

public final class TextHighlightMenuViewModel_HiltModules$KeyModule {
  private TextHighlightMenuViewModel_HiltModules$KeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
