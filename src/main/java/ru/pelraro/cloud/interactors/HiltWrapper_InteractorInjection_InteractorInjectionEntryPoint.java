package ru.pelraro.cloud.interactors;

/**
 * Hilt entry point that exposes the mail API for lookups outside injected classes.
 */
@qk.a_2
public interface HiltWrapper_InteractorInjection_InteractorInjectionEntryPoint extends InteractorProvider.MailApiEntryPoint {
}
