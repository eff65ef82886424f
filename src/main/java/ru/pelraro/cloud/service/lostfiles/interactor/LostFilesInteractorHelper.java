/*
 * Declares an empty final helper class that holds no members.
 */
package ru.pelraro.cloud.service.lostfiles.interactor;

public final class LostFilesInteractorHelper {
}
