/*
 * Callback that receives intermediate progress data of type T.
 */
package ru.pelraro.mailbox.cmd;

public interface ProgressListener<T> {
	void updateProgress(T data);
}
