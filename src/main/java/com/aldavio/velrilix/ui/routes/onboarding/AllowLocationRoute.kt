/*
 * Defines the onboarding destination that carries the user's onboarding data as a JSON path
 * argument and asks for location permission. Data goes out through route(gson, data) and is read
 * back with getOnboardingUserData. Content checks the permission status first, then the view
 * model's UiState. A saveable flag decides between asking again and opening app settings.
 */
package com.aldavio.velrilix.ui.routes.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.google.gson.Gson
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toOnboardingUserData
import com.velrilix.android.data.utils.unFormatUris
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.onboarding.AllowLocationViewModel.UiState

object AllowLocationRoute : NavRoute<AllowLocationViewModel> {
    private const val ARG_ONBOARDING_DATA = "onboardingData"

    override val route =
        NavigationRoute("allowLocation/{$ARG_ONBOARDING_DATA}")

    // Serializes the onboarding data into the route's path argument.
    fun route(
        gson: Gson,
        userOnboardingData: UserOnboardingData
    ): NavigationRoute {
        // formatUris here and unFormatUris on the read side must stay paired so the same JSON
        // comes back.
        val onboardingDataJson = gson.toJson(userOnboardingData).formatUris()
        // For example, "allowLocation/{onboardingData}" becomes "allowLocation/" followed by the
        // formatted JSON.
        return NavigationRoute(route.name.replace("{$ARG_ONBOARDING_DATA}", onboardingDataJson))
    }

    fun getOnboardingUserData(gson: Gson, savedStateHandle: SavedStateHandle): UserOnboardingData {
        // Reads the argument under the same key as the route placeholder. Both non-null assertions
        // throw if the argument is absent or cannot be turned back into UserOnboardingData.
        return savedStateHandle.get<String>(ARG_ONBOARDING_DATA)!!.unFormatUris()
            .toOnboardingUserData(gson)!!
    }

    @Composable
    override fun viewModel(): AllowLocationViewModel = hiltViewModel()

    @Composable
    override fun Content(viewModel: AllowLocationViewModel) {
        val state = viewModel.uiState.collectAsState()
        val context = LocalContext.current

        // On API 29 (Q) and above, fine location is requested. Below that, coarse location is
        // requested.
        val locationPermissionState =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                rememberPermissionState(
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                )
            } else {
                rememberPermissionState(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                )
            }

        // Denied without a rationale is the status both before the first request and after a
        // refusal that hides the rationale, so this flag tells the two apart. rememberSaveable
        // keeps it across configuration changes.
        var permissionRequested by rememberSaveable { mutableStateOf(false) }

        when (locationPermissionState.status) {
            is PermissionStatus.Denied -> {
                LocationPromptScreen(
                    textToShow = if (locationPermissionState.status.shouldShowRationale) {
                        stringResource(R.string.allowLocationPermissionDeniedBody)
                    } else {
                        stringResource(R.string.allowLocationPermissionDeniedShouldNotShowRationaleBody)
                    },
                    onClick = {
                        if (locationPermissionState.status.shouldShowRationale || !permissionRequested) {
                            permissionRequested = true
                            locationPermissionState.launchPermissionRequest()
                        } else {
                            val intent = Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.packageName, null)
                            )
                            context.startActivity(intent)
                        }
                    }
                )
            }

            is PermissionStatus.Granted -> {
                // Copying state.value into a local lets the is-check smart-cast it for
                // FinishedSavingScreen.
                when (val value = state.value) {
                    UiState.BeforeFinishedProfileSave -> {
                        FetchLocationScreen(
                            onLocationFetched = viewModel::onLocationFetched,
                            onFetchLocation = { locationPermissionState.launchPermissionRequest() }
                        )
                    }

                    is UiState.FinishedSavingProfile -> {
                        // Shows the saved-profile result and reports the end of its animation to
                        // the view model.
                        FinishedSavingScreen(
                            value,
                            viewModel::onFinishingAnimationEnd
                        )
                    }
                }
            }
        }
    }
}
