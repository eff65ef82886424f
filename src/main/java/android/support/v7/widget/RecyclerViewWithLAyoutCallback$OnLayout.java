/*
 * Defines a single-method callback interface taking no arguments and returning nothing.
 */
package android.support.v7.widget;

public interface RecyclerViewWithLAyoutCallback$OnLayout {

    void onLayoutCompleted();
}
