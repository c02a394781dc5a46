/*
 * Draws the session preferences screen: a back button, sideways-scrolling chips for days 1..7 and
 * hours 0..23, a price field paired with a 0..3000 slider, and a save button. State flows one way.
 * The view model's uiStateFlow is collected into Compose state, each tap or edit goes to a view
 * model handler, and the updated copy of the preferences comes back to set chip selection and the
 * price seed. The price widgets keep their own remembered text and position, so they follow the
 * view model only when state.isLoading changes. A failed save reaches the screen as a flag, which
 * is shown as a toast and then cleared through the view model.
 */
package com.aldavio.velrilix.ui.routes.videosession.sessionpreferences

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.aldavio.velrilix.R

/**
 * A singleton NavRoute that pairs the route with the view model it supplies and the Content that
 * renders it. The opt-in covers the experimental Material 3 TopAppBar.
 */
@OptIn(ExperimentalMaterial3Api::class)
object SessionPreferencesRoute :
    NavRoute<SessionPreferencesViewModel> {

    override val route = NavigationRoute("sessionPreferencesRoute/")

    /**
     * The view model comes from Hilt rather than being built here, since its dependencies are
     * constructor-injected.
     */
    @Composable
    override fun viewModel(): SessionPreferencesViewModel =
        hiltViewModel()

    @Composable
    override fun Content(viewModel: SessionPreferencesViewModel) {
        // Collected as Compose State, so each new UiState the view model emits recomposes the
        // Scaffold content below.
        val uiState =
            viewModel.uiStateFlow.collectAsState()
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(R.string.screen_title_session_preference),
                            style = MaterialTheme.typography.bodyLarge
                        )
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                viewModel.navigateUp()
                            }
                        ) {
                            // The back arrow mirrors in right-to-left layouts. navigateUp comes
                            // from the RouteNavigator that the view model delegates to.
                            Icon(
                                Icons.AutoMirrored.Filled.ArrowBack,
                                "backIcon"
                            )
                        }
                    }
                )
            }
        ) { paddingValues ->
            val state = uiState.value
            // Null until the view model has received preferences from the repository. Every use
            // below treats null as nothing selected and a price of "0".
            val sessionPreferences = state.sessionPreferences
            val context = LocalContext.current
            // A failed save is shown once as a toast, then marked as shown.
            if (state.showErrorFromSaving) {
                // Keyed on the flag, the effect runs once when the flag turns true. Clearing the
                // flag through onSaveErrorShown removes the effect from composition, so a later
                // failed save starts it again.
                LaunchedEffect(state.showErrorFromSaving) {
                    Toast.makeText(context, context.getString(R.string.sessionPreferencesSaveError), Toast.LENGTH_SHORT).show()
                    viewModel.onSaveErrorShown()
                }
            }
            Column(
                modifier = Modifier.padding(
                    paddingValues = paddingValues
                )
            ) {
                // Each row remembers its own scroll state, so scrolling the days does not move the
                // hours.
                Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                    // Chip selection is derived from membership in the preferred days (days 1..7,
                    // stored as strings), so the view model decides whether a tap adds or removes
                    // a day. The rows scroll sideways, as the chips are wider than the screen.
                    (1..7).forEach { currentDayIndex ->
                        FilterChip(
                            selected = sessionPreferences?.preferredDays?.contains(currentDayIndex.toString()) == true,
                            onClick = {
                                viewModel.onDaySelected(currentDayIndex)
                            },
                            label = {
                                Text(text = currentDayIndex.toDayString())
                            }
                        )
                    }
                }

                Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                    // Same pattern as days for the hours 0..23: selection reflects preferred times
                    // membership and onTimeSelected owns the toggling.
                    (0..23).forEach { currentTimeIndex ->
                        FilterChip(
                            selected = sessionPreferences?.preferredTimes?.contains(currentTimeIndex.toString()) == true,
                            onClick = {
                                viewModel.onTimeSelected(currentTimeIndex)
                            },
                            label = {
                                Text(text = currentTimeIndex.toTimeString())
                            }
                        )
                    }
                }

                // The field text starts with the rupee sign, and onValueChange strips it again
                // before parsing.
                val rupeeSymbol = "\u20B9"
                // The price is stored as a string, so it is parsed below before it reaches the
                // slider.
                val price = sessionPreferences?.price ?: "0"
                // Rebuilt on each recomposition from the latest price in the view model state,
                // which is also the value an over-limit entry below reverts to.
                val initialPriceText = rupeeSymbol + price
                // Both remembered values are seeded from the stored price when loading ends, so
                // later changes to that price do not reach the field or the slider.
                var priceText by remember(state.isLoading) { mutableStateOf(initialPriceText) }
                // A stored price that isn't numeric puts the slider at 0 while the field still
                // shows the raw text. Saving sets isLoading to true and a failed save sets it back
                // to false, so each of these also reseeds both values from the current price.
                var sliderPosition by remember(state.isLoading) { mutableFloatStateOf(price.toFloatOrNull() ?: 0f) }

                // Accepts only whole numbers up to 3000. For example, if "₹1200" is edited to
                // "₹12000", the value exceeds 3000 and the field reverts to "₹1200", the last
                // price sent to the view model.
                OutlinedTextField(
                    value = priceText,
                    onValueChange = { input ->
                        val text = input.removePrefix(rupeeSymbol)
                        if (text.isEmpty()) {
                            // Clearing the field shows a bare "0" with no rupee sign, and neither
                            // the slider nor the view model is updated.
                            priceText = "0"
                        } else {
                            // Input that isn't a whole number leaves the field unchanged
                            val price = text.toIntOrNull() ?: return@OutlinedTextField
                            if (price > 3000) {
                                priceText = initialPriceText
                            } else {
                                // Valid input moves the slider to the typed value and is kept
                                // exactly as typed, prefix included.
                                sliderPosition = text.toFloat()
                                priceText = input
                                // The field reports to the view model on every valid keystroke.
                                // The slider below reports only when a drag ends, sending the
                                // truncated value, so 1234.7 is sent as 1234.
                                viewModel.onPriceSelected(price)
                            }
                        }
                    }
                )

                // The Slider covers the same 0..3000 range that the text field accepts.
                Slider(
                    value = sliderPosition,
                    valueRange = 0f..3000f,
                    onValueChange = {
                        priceText = rupeeSymbol + it.toInt()
                        sliderPosition = it
                    },
                    onValueChangeFinished = {
                        viewModel.onPriceSelected(sliderPosition.toInt())
                    }
                )

                // Saving sends the view model's current preferences, not the field text. Success
                // leaves the screen through navigateUp, and failure raises the toast flag handled
                // above.
                Button(
                    onClick = {
                        viewModel.saveSessionPreferences()
                    }
                ) {
                    Text(text = stringResource(R.string.save_session_preferences))
                }
            }
        }
    }
}
