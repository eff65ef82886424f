/*
 * Interface for an ordered set of DrawDelegate objects, added singly and read back by index.
 */
package ru.pelraro.cloud.ui.widget;

public interface ButtonBackground  {

    public abstract void addDelegate(DrawDelegate delegate);

    public abstract DrawDelegate getDelegate(int index);

    public abstract int getDelegateCount();
}
