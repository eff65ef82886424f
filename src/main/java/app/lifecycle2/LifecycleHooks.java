/*
 * Package-private lifecycle callbacks that do nothing unless a subclass overrides them.
 */
package app.lifecycle2;

public class LifecycleHooks {
    void onStart(){}
    void onStop(){}
    void onRelease(){}
}
