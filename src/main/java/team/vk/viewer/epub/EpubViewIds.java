/*
 * Holds three fragment container view ids as constants; the private constructor keeps the class
 * from being instantiated.
 */
package team.vk.viewer.epub;

/**
 * View resource IDs for this library.
 */
public final class EpubViewIds {

  public static final int firstViewId = R.id.fragmentContainerView;
  public static final int secondViewId = R.id.fragmentContainerView2;
  public static final int thirdViewId = R.id.fragmentContainerView3;

  private EpubViewIds() {
  }
}
