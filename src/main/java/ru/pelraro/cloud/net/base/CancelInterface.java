/*
 * Lets a caller's cancellation be polled, for example by ProgressInputStream before each read.
 */
package ru.pelraro.cloud.net.base;

public interface CancelInterface {
	boolean isCancelled();
}
