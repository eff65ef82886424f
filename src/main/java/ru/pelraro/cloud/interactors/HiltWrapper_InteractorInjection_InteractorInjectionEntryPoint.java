/*
 * Public Hilt early entry point in the singleton component. It inherits getMailApi from
 * InteractorProvider's package-private MailApiEntryPoint.
 */
package ru.pelraro.cloud.interactors;

import dagger.hilt.InstallIn;
import dagger.hilt.android.EarlyEntryPoint;
import dagger.hilt.components.SingletonComponent;

@EarlyEntryPoint
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_InteractorInjection_InteractorInjectionEntryPoint extends InteractorProvider.MailApiEntryPoint {
}
