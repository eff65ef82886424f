/*
 * Composes the trips section: spacing, a header with an optional show-all action, then the
 * TripsRow. The section is skipped when hidden, or when loading has finished with no trips. An
 * empty list still shows while loading, so its placeholders appear.
 */
package ru.pelraro.cloud.albums.ui.main

import albums.TripModel
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import kotlinx.collections.immutable.ImmutableList
import resources.StringResources

@Composable
internal fun TripsSection(
    trips: ImmutableList<TripModel>,
    visible: Boolean,
    loading: Boolean,
    onSendEvent: (AlbumsMainEvent) -> Unit,
) {
    if (!visible || (!loading && trips.isEmpty())) return

    val context = LocalContext.current

    Spacer(modifier = Modifier.height(14.dp))

    // Show all appears only once loading ends and there are at least three trips; clicking it
    // sends OpenTripsListEvent with the context captured above.
    AlbumsMainSectionTitle(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .testTag("trips_list_section"),
        title = stringResource(StringResources.albums_main_trips),
        showAll = !loading && trips.size > 2,
        onClick = {
            onSendEvent(
                AlbumsMainEvent.OpenTripsListEvent(
                    context = context,
                )
            )
        }
    )

    Spacer(modifier = Modifier.height(12.dp))

    TripsRow(
        trips = trips,
        loading = loading,
        onEvent = onSendEvent,
    )

    Spacer(modifier = Modifier.height(6.dp))
}
