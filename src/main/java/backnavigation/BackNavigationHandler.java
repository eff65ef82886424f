package backnavigation;

/**
 * A screen that handles the toolbar navigation click and the back press itself; each returns true
 * when it consumed the event.
 */
public interface BackNavigationHandler {
    boolean handleNavigationClick();

    boolean handleBackPressed();
}
