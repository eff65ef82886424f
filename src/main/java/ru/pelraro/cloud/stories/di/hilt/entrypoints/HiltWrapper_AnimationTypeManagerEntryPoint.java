/*
 * Exposes AnimationProvider's members under this interface, adding none of its own.
 */
package ru.pelraro.cloud.stories.di.hilt.entrypoints;

import app.stories.animation.AnimationProvider;

public interface HiltWrapper_AnimationTypeManagerEntryPoint extends AnimationProvider {
}
