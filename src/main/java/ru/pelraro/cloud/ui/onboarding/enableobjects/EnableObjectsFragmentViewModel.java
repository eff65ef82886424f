/*
 * Runs the objects-enabling state machine on a background scheduler and turns each of its listener
 * callbacks into an EnableObjectsState that the UI observes through LiveData. The constructor
 * builds the state machine with this view model as its listener. start() runs the machine's run()
 * off the main thread, and onCleared() disposes the subscription and then releases the machine.
 * Each callback maps to a fixed numeric code, with the error or the tick value attached where
 * there is one.
 */
package ru.pelraro.cloud.ui.onboarding.enableobjects;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.Disposable;

import ru.pelraro.cloud.ui.onboarding.enableobjects.statemchine.EnableObjectsState;
import ru.pelraro.cloud.ui.onboarding.enableobjects.statemchine.EnableObjectsStateListener;
import ru.pelraro.cloud.ui.onboarding.enableobjects.statemchine.EnableObjectsStateMachine;
import ru.pelraro.cloud.utils.SchedulerProvider;

public class EnableObjectsFragmentViewModel extends ViewModel implements EnableObjectsStateListener
{

    /**
     * Backs getState() and is written only by the four listener callbacks below.
     */
    private MutableLiveData<EnableObjectsState> state = new MutableLiveData<>();

    private EnableObjectsStateMachine stateMachine;
    /**
     * Holds the subscription from the most recent start(). It stays null until start() is called,
     * which is why onCleared() checks it.
     */
    private Disposable disposable;

    public EnableObjectsFragmentViewModel(Context context)
    {
        super();
        stateMachine = new EnableObjectsStateMachine(context, this);
    }

    @Override
    public void onError(@NonNull Throwable error)
    {
        state.n(new EnableObjectsState(4, error));
    }

    @Override
    public void onTick(long ms)
    {
        // The millisecond count is boxed so it can travel as the state's payload next to the code.
        state.n(new EnableObjectsState(3, Long.valueOf(ms)));
    }

    @Override
    public void onStarted()
    {
        state.n(new EnableObjectsState(1));
    }

    @Override
    public void onStopped()
    {
        state.n(new EnableObjectsState(2));
    }

    public LiveData<EnableObjectsState> getState()
    {
        return state;
    }

    public void start()
    {
        // fromAction wraps the blocking run() in a Completable, and subscribeOn moves it to the
        // background scheduler. Calling start() again overwrites this field, so onCleared()
        // disposes only the newest subscription.
        disposable = io.reactivex.Completable.fromAction(this::runInBackground)
                .subscribeOn(SchedulerProvider.background())
                .subscribe();
    }

    private void runInBackground() throws Exception
    {
        stateMachine.run();
    }

    @Override
    protected void onCleared()
    {
        super.onCleared();
        if(disposable != null) {
            disposable.dispose();
        }
        // The machine is released after the subscription is disposed, as the last step of the view
        // model's life.
        stateMachine.release();
    }

    /**
     * Passes the stored Context into the view model's constructor. create() casts the new
     * EnableObjectsFragmentViewModel to the requested type without checking it.
     */
    public static class ViewModelFactory extends ViewModelProvider.NewInstanceFactory
    {
        private Context context;

        public ViewModelFactory(Context context)
        {
            this.context = context;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass)
        {
            return (T) new EnableObjectsFragmentViewModel(context);
        }
    }
}
