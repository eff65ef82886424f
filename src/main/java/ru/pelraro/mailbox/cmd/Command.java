package ru.pelraro.mailbox.cmd;

/**
 * A unit of work with parameters P and a result R. {@link #execute} hands it to the executor that
 * {@link #selectCodeExecutor} picks; the result of {@link #onExecute} is stored with
 * {@link #setResult} and delivered through the returned future.
 */
public abstract class Command<P, R> implements Cancelable {

    private final P mParams;
    private volatile R mResult;
    private volatile boolean mCancelled;

    public Command(P params) {
        mParams = params;
    }

    public P getParams() {
        return mParams;
    }

    public R getResult() {
        return mResult;
    }

    public void setResult(R result) {
        mResult = result;
    }

    public boolean isCancelled() {
        return mCancelled;
    }

    @Override
    public void cancel() {
        mCancelled = true;
    }

    public ObservableFuture<R> execute(ExecutorSelector selector) {
        return selectCodeExecutor(selector).execute(this, selector);
    }

    /** Runs the command on the calling thread and keeps its result. */
    R executeInternal(ExecutorSelector selector) {
        setResult(onExecute(selector));
        return getResult();
    }

    protected abstract R onExecute(ExecutorSelector selector);

    protected abstract CommandExecutor selectCodeExecutor(ExecutorSelector selector);
}
