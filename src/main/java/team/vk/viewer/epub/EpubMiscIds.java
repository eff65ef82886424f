/*
 * Exposes one string resource id as a constant, in a class that cannot be instantiated.
 */
package team.vk.viewer.epub;

/**
 * String resource ids.
 */
public final class EpubMiscIds {

  public static final int miscResourceId = R.string.page;

  private EpubMiscIds() {
  }
}
