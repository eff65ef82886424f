/*
 * Callback through which a viewer reports whether it is currently loading.
 */
package app.webview.callback;

public interface ViewerLoadingListener {
    void setLoading(boolean loading);
}
