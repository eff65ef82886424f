package ru.pelraro.mailbox.cmd;

/** Work that reports its progress steps to listeners. */
public interface ProgressObservable<T> {

    void addObserver(ProgressListener<T> listener);

    void removeObserver(ProgressListener<T> listener);
}
