package team.vk.cloud.cleanup.impl.flow

import app.cleanup.media.CleanupMediaFile
import team.vk.cloud.cleanup.impl.snapshot.CleanupMediaType

/**
 * Inputs to the cleanup flow. A trash request finishes either as TrashRequestCompleted, confirmed
 * or declined, or as TrashRequestFailed when it throws, so both must be handled.
 */
internal sealed interface Event {
    /**
     * The review screen was displayed.
     */
    data object ReviewDisplayed : Event

    // Kartica je kliknuta.
    data class CategoryClicked(val type: CleanupMediaType) : Event

    // Zahtev "Obriši sve".
    data class DeleteAllRequested(val source: String) : Event

    // Zahtev za brisanje fajlova.
    data class DeleteRequested(
        val files: List<CleanupMediaFile>,
        val type: CleanupMediaType,
        val source: String
    ) : Event

    // Zahtev za otpad je završen, potvrđen ili odbijen.
    data class TrashRequestCompleted(val isConfirmed: Boolean) : Event

    // Zahtev za otpad je bacio izuzetak.
    data class TrashRequestFailed(val throwable: Throwable) : Event

    // Greška je obrađena.
    data object ErrorConsumed : Event

    // Snackbar sa greškom brisanja je prikazan.
    data object DeleteErrorSnackbarShown : Event

    // Potvrda je prihvaćena.
    data object ConfirmationAccepted : Event

    // Potvrda je odbačena.
    data object ConfirmationDismissed : Event
}
