/*
 * Builds the location onboarding screens in Compose: a prompt that passes its button click to the
 * caller, a fetch screen that waits for the device's current location, and a finished screen that
 * plays a closing animation. The fetch screen owns the location state and hands it to
 * tryFetchingLocation, which writes each non-null result into it before calling back. The retry
 * button can then reuse a location that was already found instead of asking again. None of these
 * screens request the permission itself; fetching goes ahead only if fine or coarse access was
 * already granted.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationServices
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R
import kotlinx.coroutines.delay

/**
 * Keeps no state, so the caller chooses the body text and decides what the button does.
 */
@Composable
fun LocationPromptScreen(textToShow: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 0.dp,
                top = AppDimensions.screenMarginTop * 3,
                end = 0.dp,
                bottom = AppDimensions.screenMarginSide,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            stringResource(R.string.allowLocationPermissionPendingTitle),
            modifier = Modifier
                .padding(horizontal = AppDimensions.screenMarginSide),
            style = MaterialTheme.typography.headlineMedium,
        )
        Text(
            textToShow,
            modifier = Modifier
                .padding(
                    horizontal = AppDimensions.screenMarginSide,
                    vertical = AppDimensions.marginMedium,
                ),
            style = MaterialTheme.typography.titleMedium,
        )
        // This spacer and the one below it have equal weight, so they split the leftover height
        // evenly and the image sits midway between the texts and the button.
        Spacer(Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.il_allow_location_map),
            null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
        )
        Spacer(Modifier.weight(1f))

        PrimaryButton(
            stringResource(R.string.allowLocationRequestButton),
            onClick,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginLarge),
        )
    }
}

@Composable
fun FetchLocationScreen(
    onLocationFetched: (Location) -> Unit,
    onFetchLocation: () -> Unit,
) {
    val errorMessage = stringResource(R.string.errorFindingLocation)
    val context = LocalContext.current
    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    // The location is kept with rememberSaveable because Location is Parcelable, so it survives
    // activity recreation. The flags below use plain remember, so they reset on recreation: the
    // two-minute timer and the first animation start over.
    val location = rememberSaveable { mutableStateOf<Location?>(null) }
    val showRetryButton = remember { mutableStateOf(false) }
    // The two flags form a sequence: the first animation shows at the start, and its end callback
    // switches on the second animation and switches off the first, so both are never shown
    // together.
    val showAnimation1 = remember { mutableStateOf(true) }
    val showAnimation2 = remember { mutableStateOf(false) }
    // Offer a retry after two minutes
    LaunchedEffect(Unit) {
        delay(120000)
        showRetryButton.value = true
    }
    val message = stringResource(R.string.allowLocationPermissionGrantedBody)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primaryContainer)
    , contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 0.dp,
                    top = AppDimensions.screenMarginTop * 3,
                    end = 0.dp,
                    bottom = AppDimensions.screenMarginSide,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                stringResource(R.string.allowLocationPermissionGrantedTitle),
                modifier = Modifier
                    .padding(horizontal = AppDimensions.screenMarginSide),
                style = MaterialTheme.typography.headlineSmall.copy(
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                ),
            )
            Text(
                message,
                modifier = Modifier
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginMedium,
                    ),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                ),
            )
            // This call runs when the screen enters composition and again when the retry button
            // appears, so a recomposition, such as the one a success causes by writing
            // location.value, does not start another request.
            LaunchedEffect(showRetryButton.value) {
                // Success is reported here only for a non-null location, and the state is written
                // first. The debug line therefore already prints the found value. Because the key
                // changes only once, from false to true, at most two requests start while the
                // screen stays composed. The second starts by itself when retry appears, before
                // any press.
                tryFetchingLocation(
                    context,
                    fusedLocationClient,
                    location,
                    { foundLocation ->
                        println("\n DEBUG ==== Fetched Location. locationMutableState.value: ${location.value}")
                        onLocationFetched(foundLocation)
                    },
                    errorMessage
                )
            }
            Spacer(Modifier.weight(1f))
            if (location.value == null) {
                Spacer(Modifier.weight(1f))
            }
            if (showRetryButton.value) {
                PrimaryButton(
                    stringResource(R.string.finishingProfileRetryButton),
                    {
                        // If a location arrived but the caller stayed on this screen, pressing
                        // retry sends that location again. Otherwise it hands control to
                        // onFetchLocation, which the caller supplies.
                        location.value
                            ?.let { foundLocation -> onLocationFetched(foundLocation) }
                            ?: onFetchLocation()
                    },
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.End)
                        .padding(
                            horizontal = AppDimensions.screenMarginSide,
                            vertical = AppDimensions.marginLarge
                        ),
                )
            }
        }

        // The animations are declared after the Column in the same Box, so they are drawn over the
        // text, across the full screen.
        if (showAnimation1.value) {
            LottieIcon(
                Modifier.fillMaxSize(),
                R.raw.finishing_onboarding_1,
                1,
            ) {
                showAnimation2.value = true
                showAnimation1.value = false
            }
        }
        if (showAnimation2.value) {
            // This one is given Int.MAX_VALUE and an empty end callback, so nothing in this file
            // follows it.
            LottieIcon(
                Modifier.fillMaxSize(),
                R.raw.finishing_onboarding_2,
                Int.MAX_VALUE
            ) {}
        }
    }
}

/**
 * Reuses the fetch screen's title and body strings, so the text stays the same when the UI moves
 * from fetching to saved. Only the animation changes. The caller gets back the same profile object
 * it passed in, once the animation ends.
 */
@Composable
fun FinishedSavingScreen(
    profile: AllowLocationViewModel.UiState.FinishedSavingProfile,
    onAnimationEnd: (AllowLocationViewModel.UiState.FinishedSavingProfile) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primaryContainer)
            , contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 0.dp,
                    top = AppDimensions.screenMarginTop * 3,
                    end = 0.dp,
                    bottom = AppDimensions.screenMarginSide,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                stringResource(R.string.allowLocationPermissionGrantedTitle),
                modifier = Modifier
                    .padding(horizontal = AppDimensions.screenMarginSide),
                style = MaterialTheme.typography.headlineSmall.copy(
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                ),
            )
            Text(
                stringResource(R.string.allowLocationPermissionGrantedBody),
                modifier = Modifier
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginMedium,
                    ),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = MaterialTheme.colorScheme.onPrimaryContainer
                ),
            )
        }
        // A count of 1 and an end callback mark the one point where this screen gives control
        // back.
        LottieIcon(
            Modifier.fillMaxSize(),
            R.raw.finishing_onboarding_3,
            1,
            onAnimationFinished = { onAnimationEnd(profile) }
        )
    }
}

/**
 * Starts a single current-location request and reports only a non-null result. It writes to the
 * shared state, then calls onLocationFetched, so the callback can read location.value.
 */
private fun tryFetchingLocation(
    context: Context,
    fusedLocationClient: FusedLocationProviderClient,
    location: MutableState<Location?>,
    onLocationFetched: (Location) -> Unit,
    locationError: String,
) {
    // Returns only when both permissions are denied; either one is enough to continue. The early
    // return shows nothing, so the fetch screen just waits until retry appears.
    if (
        ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
        &&
        ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
    ) {
        return
    }
    // GRANULARITY_PERMISSION_LEVEL matches the precision to the granted permission. A user who
    // allowed only coarse access still gets a result instead of the request being refused. No
    // cancellation token is passed.
    val locationFetchTask = fusedLocationClient.getCurrentLocation(
        CurrentLocationRequest.Builder()
            .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
            .build(),
        null
    )
    locationFetchTask
        .addOnSuccessListener {
            if (it != null) {
                location.value = it
                onLocationFetched(it)
            } else {
                Toast.makeText(context, locationError, Toast.LENGTH_SHORT).show()
                Firebase.crashlytics
                    .log("Unknown Last Known Location")
            }
        }
}

/**
 * The two annotations give one default preview plus light and dark variants. Each shows the prompt
 * with its pending-body text and a button that does nothing.
 */
@Composable
@Preview
@PreviewLightDark
private fun AllowLocationScreenPreview() {
    AppTheme {
        LocationPromptScreen(
            stringResource(R.string.allowLocationPermissionPendingBody),
            {}
        )
    }
}
