package ru.pelraro.mailbox.cmd;

/** An observer that only wants to know that the command ended, however it ended. */
public abstract class CompleteObserver<R> implements ObservableFuture.Observer<R> {

    public abstract void onComplete();

    @Override
    public void onDone(R result) {
        onComplete();
    }

    @Override
    public void onCancelled() {
        onComplete();
    }

    @Override
    public void onError(Exception e) {
        onComplete();
    }
}
