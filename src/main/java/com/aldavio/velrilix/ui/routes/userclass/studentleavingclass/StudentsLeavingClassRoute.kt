/*
 * Declares the navigation destination where a student leaves a class, together with the screen it
 * draws. The route pattern carries the class id as a path argument: route(classId) fills it in for
 * navigation, and getClassId reads it back from the SavedStateHandle. Content collects the view
 * model's UI state and chooses one body: a spinner while loading, an error view, an
 * acknowledgement page for paid classes, a feedback form listing reasons to leave, or a thank-you
 * page. For a paid class the student must first press continue, which calls
 * onAcknowledgeLeavingPaidClass, before the form appears. Picking a reason calls
 * confirmLeavingClass, and after confirmation the back button returns a "classUnEnrolled" result.
 */
package com.aldavio.velrilix.ui.routes.userclass.studentleavingclass

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.toUiFormatWithJustMonthAndDate
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.userclass.studentleavingclass.widgets.FeedbackForm
import java.time.OffsetDateTime
import java.util.Locale

/**
 * Acts as both the route description and the screen: the navigation setup reads route, obtains the
 * view model through viewModel(), and hands it to Content.
 */
object StudentsLeavingClassRoute: NavRoute<StudentsLeavingClassViewModel> {

    /**
     * The same key is used as the placeholder inside the route pattern and as the key read from
     * SavedStateHandle, so both must stay equal or getClassId finds nothing.
     */
    private const val ARG_CLASS_ID = "classId"

    /**
     * The braces mark the path argument, so the pattern reads
     * "studentsLeavingClassRoute/{classId}" and a matching destination exposes the segment under
     * the key "classId".
     */
    private val navigationRoute = NavigationRoute("studentsLeavingClassRoute/{$ARG_CLASS_ID}")

    /**
     * Returns the pattern with its placeholder still in place, which suits registering the
     * destination; navigating to a concrete class needs route(classId) instead.
     */
    override val route: NavigationRoute
        get() = navigationRoute

    fun route(classId: String): NavigationRoute {
        // Replaces the placeholder with the real id, for example classId "abc123" gives the name
        // "studentsLeavingClassRoute/abc123".
        return NavigationRoute(name = navigationRoute.name.replace("{$ARG_CLASS_ID}", classId))
    }

    /**
     * The !! throws when no value is stored under "classId", so this only works for a view model
     * created for this destination, whose saved state holds the path argument.
     */
    fun getClassId(savedStateHandle: SavedStateHandle): String =
        savedStateHandle.get<String>(ARG_CLASS_ID)!!

    /**
     * hiltViewModel scopes the view model to the current navigation back stack entry, so
     * recompositions and configuration changes reuse the same instance.
     */
    @Composable
    override fun viewModel(): StudentsLeavingClassViewModel = hiltViewModel()

    /**
     * The opt-in is required because the Material 3 TopAppBar used below is marked experimental.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: StudentsLeavingClassViewModel) {
        // Converts the view model's flow into Compose state; each read of state.value below
        // subscribes this content, so every new emission recomposes the screen.
        val state = viewModel.uiStateFlow.collectAsState()

        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(id = R.string.optionLeaveClassLabel)) },
                    navigationIcon = {
                        IconButton(onClick = {
                            if (state.value.confirmedLeavingClass) {
                                // Once leaving is confirmed, the pair "classUnEnrolled" to "true"
                                // is passed along with navigating up so the earlier screen can
                                // tell the student left; before confirmation, back navigation
                                // carries no pair.
                                viewModel.navigateUp("classUnEnrolled" to "true")
                            } else {
                                viewModel.navigateUp()
                            }
                        }) {
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = null,
                            )
                        }
                    }
                )
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Loading is checked first, so while isLoadingClass is true only the spinner
                    // shows, even if an error flag or a class is already set.
                    if (state.value.isLoadingClass) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(AppDimensions.marginMedium)
                                .align(Alignment.CenterHorizontally)
                        )
                    } else {
                        // Copying the class into a local value lets the null check below
                        // smart-cast it, which a repeated read of state.value would not allow.
                        val userClass = state.value.userClass
                        // Both conditions must hold to show the flow; a failed load, or a finished
                        // load that left userClass null, falls through to the error view. Within
                        // the flow, a class with price above zero shows the acknowledgement page
                        // until hasAcknowledgedLeavingPaidClass turns true; that page formats
                        // nextBillingDate in the device's default locale and falls back to today's
                        // date when the class has none.
                        if (!state.value.errorLoadingClass && userClass != null) {
                            // If paid class & hasn't accepted reading acknowledge, show acknowledgement page
                            if (userClass.price > 0 && !state.value.hasAcknowledgedLeavingPaidClass) {
                                // Unenroll illustration
                                Image(
                                    painter = painterResource(id = R.drawable.il_unenroll_from_class),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(
                                            horizontal = AppDimensions.screenMarginSide,
                                            vertical = AppDimensions.marginMedium
                                        )
                                        .align(Alignment.CenterHorizontally)
                                )
                                // Acknowledge unenroll from class
                                Text(
                                    text = stringResource(R.string.studentLeavingClassAcknowledgeTitle),
                                    modifier = Modifier
                                        .padding(
                                            start = AppDimensions.screenMarginSide,
                                            top = AppDimensions.marginMedium,
                                            end = AppDimensions.screenMarginSide
                                        ),
                                    style = MaterialTheme.typography.titleLarge,
                                )
                                // Acknowledge unenroll from class
                                Text(
                                    text = stringResource(
                                        R.string.studentLeavingClassAcknowledgeDescription,
                                        userClass.nextBillingDate?.toUiFormatWithJustMonthAndDate(Locale.getDefault())
                                            ?: OffsetDateTime.now().toUiFormatWithJustMonthAndDate(Locale.getDefault()),
                                    ),
                                    modifier = Modifier
                                        .padding(
                                            start = AppDimensions.screenMarginSide,
                                            top = AppDimensions.marginMedium,
                                            end = AppDimensions.screenMarginSide
                                        ),
                                    style = MaterialTheme.typography.bodyMedium
                                )

                                //Proceed to class leaving feedback
                                PrimaryButton(
                                    text = stringResource(R.string.studentLeavingClassAcknowledgeContinueButton),
                                    onClick = viewModel::onAcknowledgeLeavingPaidClass,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = AppDimensions.screenMarginSide,
                                            top = AppDimensions.marginLarge,
                                            end = AppDimensions.screenMarginSide,
                                        )
                                        .align(Alignment.CenterHorizontally)
                                )

                                //Contact support
                                ButtonWithLoading(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            start = AppDimensions.screenMarginSide,
                                            top = AppDimensions.marginMedium,
                                            end = AppDimensions.screenMarginSide,
                                            bottom = AppDimensions.marginLarge
                                        )
                                        .align(Alignment.CenterHorizontally),
                                    isLoading = false,
                                    text = stringResource(id = R.string.contactSupportButton),
                                    containerColor = MaterialTheme.colorScheme.surface,
                                    onContainerColor = MaterialTheme.colorScheme.onSurface,
                                    borderColor = MaterialTheme.colorScheme.outlineVariant,
                                    onClick = viewModel::onContactSupport
                                )
                            } else if (state.value.reasonToLeave == null && state.value.confirmedLeavingClass.not()) {
                                //Show feedback form
                                FeedbackForm(
                                    modifier = Modifier,
                                    reasons = StudentsLeavingClassViewModel.Companion.REASONS_TO_LEAVE.entries.map { reason ->
                                        when (reason) {
                                            // Mapping every enum entry through an exhaustive when
                                            // means adding a REASONS_TO_LEAVE constant stops
                                            // compiling until it gets a label here, and the labels
                                            // reach FeedbackForm in the enum's declaration order.
                                            StudentsLeavingClassViewModel.Companion.REASONS_TO_LEAVE.COURSE_MATERIAL_NOT_RELEVANT -> stringResource(
                                                id = R.string.reasonToLeaveClassCourseMaterialNotRelevantLabel
                                            )
                                            // stringResource can be called here because map is an
                                            // inline function, so the lambda runs inside this
                                            // composable's composition.
                                            StudentsLeavingClassViewModel.Companion.REASONS_TO_LEAVE.NOT_ENOUGH_FUNDS -> stringResource(
                                                id = R.string.reasonToLeaveClassNotEnoughFundsLabel
                                            )
                                            StudentsLeavingClassViewModel.Companion.REASONS_TO_LEAVE.DIFFICULTY_TOO_HIGH -> stringResource(
                                                id = R.string.reasonToLeaveClassDifficultyTooHighLabel
                                            )
                                            StudentsLeavingClassViewModel.Companion.REASONS_TO_LEAVE.JOINED_ANOTHER_CLASS -> stringResource(
                                                id = R.string.reasonToLeaveClassJoinedAnotherClassLabel
                                            )
                                            StudentsLeavingClassViewModel.Companion.REASONS_TO_LEAVE.JOINED_BY_MISTAKE -> stringResource(
                                                id = R.string.reasonToLeaveClassJoinedByMistakeLabel
                                            )
                                            StudentsLeavingClassViewModel.Companion.REASONS_TO_LEAVE.TEACHER_NOT_GOOD -> stringResource(
                                                id = R.string.reasonToLeaveClassTeacherNotGoodLabel
                                            )
                                            StudentsLeavingClassViewModel.Companion.REASONS_TO_LEAVE.PERSONAL_REASONS -> stringResource(
                                                id = R.string.reasonToLeaveClassPersonalReasonsLabel
                                            )
                                            StudentsLeavingClassViewModel.Companion.REASONS_TO_LEAVE.OTHER -> stringResource(
                                                id = R.string.reasonToLeaveClassOtherLabel
                                            )
                                        }
                                    }
                                )
                                { viewModel.confirmLeavingClass(userClass, it) }
                            } else {
                                // Thank you page
                                Spacer(modifier = Modifier.height(32.dp))
                                // The thank-you page is reached once a reason is set or leaving is
                                // confirmed; for example a free class with price 0 skips the
                                // acknowledgement, shows the form while reasonToLeave is null and
                                // unconfirmed, and lands here after the choice.
                                Text(
                                    text = stringResource(
                                        id = R.string.studentLeavingClassSubmittedTitle
                                    ),
                                    modifier = Modifier
                                        .padding(
                                            start = AppDimensions.screenMarginSide,
                                            top = AppDimensions.marginMedium,
                                            end = AppDimensions.screenMarginSide
                                        ),
                                    style = MaterialTheme.typography.titleLarge
                                )
                                // Both thank-you texts come from fixed string resources and show
                                // no details from the class itself.
                                Text(
                                    text = stringResource(
                                        id = R.string.studentLeavingClassSubmittedDescription
                                    ),
                                    modifier = Modifier
                                        .padding(
                                            start = AppDimensions.screenMarginSide,
                                            top = AppDimensions.marginMedium,
                                            end = AppDimensions.screenMarginSide
                                        ),
                                    style = MaterialTheme.typography.bodyMedium
                                )
                            }
                        } else {
                            // Called without arguments, so the same error content appears whether
                            // the load failed or the class was simply missing, and no retry action
                            // is wired from this screen.
                            ErrorLoadingClass()
                        }
                    }
                }
            }
        )
    }
}
