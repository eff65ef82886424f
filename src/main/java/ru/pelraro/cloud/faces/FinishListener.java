package ru.pelraro.cloud.faces;

/**
 * A hosted fragment that wants to know the activity is finishing.
 */
public interface FinishListener {

    void onFinish();
}
