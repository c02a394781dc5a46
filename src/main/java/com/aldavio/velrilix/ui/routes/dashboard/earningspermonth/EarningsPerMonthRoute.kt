/*
 * Renders the monthly earnings screen as a navigation destination. Content collects the view
 * model's UI state and hands it to a scaffold whose top bar navigates up and whose body stacks a
 * month picker over an earnings summary. Data flows one way, from uiStateFlow down into
 * MonthDropdown and EarningsSummary as plain values. User choices flow back only through the view
 * model's onMonthSelected and navigateUp. Apart from scroll and interaction state, the composables
 * keep just two remembered booleans: whether the month menu is open and whether the per-earning
 * list is expanded.
 */
package com.aldavio.velrilix.ui.routes.dashboard.earningspermonth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDropDown
import androidx.compose.material.icons.outlined.ArrowDropUp
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velrilix.android.data.cloud.response.MonthlyEarningsResponse
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.toUiFormatWithDateMonthAndYear
import com.velrilix.android.data.utils.toUiFormatWithJustMonth
import com.velrilix.android.data.utils.toCurrencyString
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R
import com.aldavio.velrilix.util.crop
import java.time.OffsetDateTime
import java.util.Locale

/**
 * Being an object, one instance serves every visit to this destination, so it holds no per-screen
 * data; everything that changes lives in the view model or in remembered Compose state.
 */
object EarningsPerMonthRoute : NavRoute<EarningsPerMonthViewModel> {

    override val route: NavigationRoute = NavigationRoute("earningsPerMonthRoute/")

    /**
     * hiltViewModel resolves the view model from the current ViewModelStoreOwner, so
     * recompositions and Content reuse the same instance instead of creating a new one.
     */
    @Composable
    override fun viewModel(): EarningsPerMonthViewModel = hiltViewModel<EarningsPerMonthViewModel>()

    @Composable
    override fun Content(viewModel: EarningsPerMonthViewModel) {
        // The State object itself is passed down rather than its value, so the reads of
        // state.value happen inside EarningsPerMonthBody and a new UI state recomposes the body
        // rather than the whole scaffold.
        val state = viewModel.uiStateFlow.collectAsState()

        // The content lambda's argument is the scaffold's inner padding; forwarding it keeps the
        // body from being laid out underneath the top bar.
        Scaffold(
            topBar = {
                EarningsPerMonthTopBar(viewModel = viewModel)
            },
            content = {
                EarningsPerMonthBody(
                    state = state,
                    viewModel = viewModel,
                    paddingValues = it
                )
            },
        )
    }

    /**
     * TopAppBar is marked experimental in Material 3, so this opt-in is required for it to compile
     * without warnings.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun EarningsPerMonthTopBar(viewModel: EarningsPerMonthViewModel) {
        // The back arrow does not pop anything itself; it delegates to the view model's
        // navigateUp.
        TopAppBar(
            title = { Text(text = stringResource(R.string.yourEarningsTitle)) },
            navigationIcon = {
                IconButton(onClick = { viewModel.navigateUp() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                }
            }
        )
    }

    /**
     * The month picker over the summary of the selected month; picking a month reloads its
     * earnings through the view model.
     */
    @Composable
    private fun EarningsPerMonthBody(
        state: State<EarningsPerMonthViewModel.UiState>,
        viewModel: EarningsPerMonthViewModel,
        paddingValues: PaddingValues
    ) {
        // Padding is applied before verticalScroll, so the scaffold insets stay fixed around the
        // scrolling area instead of scrolling away with the content.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
        ) {
            // Only an index goes back to the view model; the dates in selectableMonths are not
            // returned, so the view model must interpret the index against the same list it
            // published.
            MonthDropdown(
                months = state.value.selectableMonths,
                selectedMonthIndex = state.value.selectedMonthIndex,
                onSelectionChange = viewModel::onMonthSelected
            )
            // The summary receives the loading flag, total and list separately; the total is shown
            // as given and is not recomputed from the list here.
            EarningsSummary(
                isLoading = state.value.isLoading,
                totalEarningsThisMonth = state.value.thisMonthsTotalEarnings,
                earnings = state.value.thisMonthsEarnings
            )
        }
    }

    /**
     * Index 0 always gets the this-month label rather than a formatted month name, both in the
     * header and in the menu, so the two always agree about which entry is the current month.
     */
    @Composable
    private fun MonthDropdown(months: List<OffsetDateTime>, selectedMonthIndex: Int, onSelectionChange: (Int) -> Unit) {
        // Plain remember keeps the open flag across recompositions but not across configuration
        // changes, so the menu comes back closed after, for example, a rotation.
        var showMenu by remember { mutableStateOf(false) }

        // An empty list or an out-of-range index draws nothing at all, neither the field nor the
        // menu; with three months and index 3, getOrNull returns null and the function returns
        // here.
        val selectedMonth = months.getOrNull(selectedMonthIndex) ?: return

        // The outer Box is the shared parent of the field and the DropdownMenu, which positions
        // itself relative to its parent, so the menu opens anchored at the field's top-start
        // corner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppDimensions.screenMarginSide,
                    top = AppDimensions.marginLarge,
                    end = AppDimensions.screenMarginSide
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Clipping this Box to the rounded shape also clips the child's background and click
            // ripple, so both keep the rounded corners.
            Box(
                modifier = Modifier.clip(RoundedCornerShape(AppDimensions.roundRectangleMediumRadius))
            ) {
                // Tapping only ever opens the menu; closing happens through onDismissRequest or by
                // choosing an item.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.surfaceContainerLow)
                        .clickable { showMenu = true },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(AppDimensions.marginLarge)
                    ) {
                        Text(
                            text =
                                when (selectedMonthIndex) {
                                    // Any nonzero index is formatted with the device's default
                                    // locale, so month names follow the system language.
                                    0 -> stringResource(R.string.yourEarningsThisMonthLabel)
                                    else -> selectedMonth.toUiFormatWithJustMonth(Locale.getDefault())
                                },
                            style = MaterialTheme.typography.bodyLarge
                        )
                        // The weighted spacer takes the leftover width, pushing the arrow to the
                        // far end of the field.
                        Spacer(modifier = Modifier.weight(1f))
                        // The arrow points up while the menu is open and down while it is closed,
                        // mirroring showMenu.
                        Icon(
                            imageVector = when (showMenu) {
                                true -> Icons.Outlined.ArrowDropUp
                                false -> Icons.Outlined.ArrowDropDown
                            },
                            contentDescription = stringResource(R.string.yourEarningsMonthDropdownLabel)
                        )
                    }
                }
            }

            // Tapping outside the menu or pressing back triggers onDismissRequest, which only
            // clears showMenu and leaves the selection unchanged.
            DropdownMenu(
                expanded = showMenu,
                onDismissRequest = { showMenu = false },
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(horizontal = AppDimensions.screenMarginSide)
                    .crop(AppDimensions.screenMarginSide * 2, AppDimensions.marginMedium),
                content = {
                    months.onEachIndexed { index, month ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text =
                                        when (index) {
                                            // Every item reports its own list position, then
                                            // closes the menu; picking the already selected month
                                            // still calls onSelectionChange.
                                            0 -> stringResource(R.string.yourEarningsThisMonthLabel)
                                            else -> month.toUiFormatWithJustMonth(Locale.getDefault())
                                        },
                                    style = MaterialTheme.typography.bodyLarge)
                            },
                            onClick = {
                                onSelectionChange(index)
                                showMenu = false
                            }
                        )
                    }
                }
            )

        }
    }

    /**
     * Exactly one of three things is shown: a loading message, a no-earnings message, or the total
     * followed by a collapsible list of individual earnings.
     */
    @Composable
    private fun EarningsSummary(
        isLoading: Boolean,
        totalEarningsThisMonth: Int,
        earnings: List<MonthlyEarningsResponse.Earning>?,
    ) {
        // Loading takes precedence: while isLoading is true, neither the total nor any earnings
        // are drawn, even if a list is present.
        when (isLoading) {
            true -> {
                Text(
                    text = stringResource(R.string.yourEarningsLoadingEarningsLabel),
                    modifier = Modifier.padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginLarge
                    ),
                    style = MaterialTheme.typography.titleLarge
                )
            }

            false -> {
                // A null list and an empty list both fall through to the no-earnings message.
                if (!earnings.isNullOrEmpty()) {
                    // Because this state is remembered inside the non-empty branch, it is
                    // discarded whenever that branch leaves composition; after a reload sets
                    // isLoading true and then false, the details start collapsed again.
                    var showEarnings by remember { mutableStateOf(false) }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge
                            ),
                    ) {

                        Text(
                            text = stringResource(R.string.yourEarningsTotalEarningsLabel),
                            style = MaterialTheme.typography.titleLarge
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        // The integer total is turned into its decimal string before formatting,
                        // so 1250 reaches toCurrencyString as "1250"; no scaling is done here.
                        Text(
                            text = totalEarningsThisMonth.toString().toCurrencyString(),
                            style = MaterialTheme.typography.headlineSmall
                        )

                    }

                    // Padding is applied before clickable, so the side and top margins are not
                    // part of the tap target; the null indication together with its own
                    // interaction source makes the toggle show no ripple.
                    Row(
                        modifier = Modifier
                            .padding(
                                start = AppDimensions.screenMarginSide,
                                top = AppDimensions.marginLarge,
                                end = AppDimensions.screenMarginSide
                            )
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { showEarnings = !showEarnings },
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.yourEarningsMonthEarningsDetailsLabel),
                            style = MaterialTheme.typography.labelLarge
                        )
                        // The icon reuses the details label as its content description and flips
                        // its direction with showEarnings.
                        Icon(
                            imageVector = when(showEarnings) {
                                true -> Icons.Outlined.ArrowDropUp
                                false -> Icons.Outlined.ArrowDropDown
                            },
                            contentDescription = stringResource(R.string.yourEarningsMonthEarningsDetailsLabel),
                            modifier = Modifier
                                .padding(start = AppDimensions.marginSmall)
                                .align(Alignment.CenterVertically)
                        )
                    }

                    // The divider and the cards are only composed while expanded; collapsing
                    // removes them from composition rather than hiding them.
                    if (showEarnings) {
                        HorizontalDivider(
                            modifier = Modifier.padding(
                                horizontal = AppDimensions.screenMarginSide,
                                vertical = AppDimensions.marginLarge,
                            )
                        )

                        // Earnings are drawn in list order, one bordered card each; onEach is used
                        // only for iteration, and its returned list is ignored.
                        earnings.onEach {
                            Row(
                                modifier = Modifier.padding(
                                    horizontal = AppDimensions.screenMarginSide,
                                    vertical = AppDimensions.marginSmall
                                )
                            ) {
                                // The border is drawn on this Row before the inner padding, so the
                                // outline hugs the padded content.
                                Row(
                                    modifier = Modifier
                                        .border(
                                            width = 1.dp,
                                            shape = RoundedCornerShape(AppDimensions.roundRectangleMediumRadius),
                                            color = MaterialTheme.colorScheme.outline
                                        )
                                ) {

                                    Row(
                                        modifier = Modifier.padding(
                                            horizontal = AppDimensions.marginLarge,
                                            vertical = AppDimensions.marginLarge
                                        )
                                    ) {

                                        Column {
                                            // The creation time is shown as day, month and year in
                                            // the default locale.
                                            Text(
                                                text = it.createdAt.toUiFormatWithDateMonthAndYear(
                                                    Locale.getDefault()
                                                ),
                                                style = MaterialTheme.typography.titleMedium
                                            )
                                            // The state is compared in lower case, so "PENDING"
                                            // and "Pending" both count as pending; every other
                                            // value, including an unknown one, is labelled as
                                            // paid.
                                            Text(
                                                text = when (it.state.lowercase()) {
                                                    "pending" -> stringResource(R.string.yourEarningsPendingLabel)
                                                    else -> stringResource(R.string.yourEarningsPaidLabel)
                                                },
                                                modifier = Modifier.padding(top = AppDimensions.marginMedium),
                                                style = MaterialTheme.typography.labelSmall.copy(
                                                    color =
                                                        when (it.state.lowercase()) {
                                                            "pending" -> MaterialTheme.colorScheme.error.copy(alpha = 0.60f)
                                                            else -> MaterialTheme.colorScheme.onSurfaceVariant
                                                        }
                                                )
                                            )
                                        }

                                        // The spacer pushes the amount to the right edge of the
                                        // card, whatever the width of the date text.
                                        Spacer(modifier = Modifier.weight(1f))

                                        // Each amount goes through the same string-then-currency
                                        // formatting as the total, so both use the same number
                                        // style.
                                        Text(
                                            text = it.amount.toString().toCurrencyString(),
                                            modifier = Modifier
                                                .padding(start = AppDimensions.marginMedium)
                                                .align(Alignment.CenterVertically),
                                            style = MaterialTheme.typography.titleSmall
                                        )
                                    }

                                }
                            }
                        }

                    }

                } else {
                    // This message also appears when the list is null, not only when it is empty.
                    Text(
                        text = stringResource(R.string.yourEarningsNoEarningsThisMonthLabel),
                        modifier = Modifier.padding(
                            horizontal = AppDimensions.screenMarginSide,
                            vertical = AppDimensions.marginLarge
                        ),
                        style = MaterialTheme.typography.titleLarge
                    )
                }
            }
        }
    }

}
