/*
 * Renders the add-class screen from a flow of UiState. Each state is mapped onto the shared
 * add-or-edit form with edit mode off, and clicks are handed straight to the caller's callback. A
 * preview feeds it a single Loaded state.
 */
package com.aldavio.velrilix.ui.routes.adduserclass

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppTheme
import com.aldavio.velrilix.ui.routes.adduserclass.AddUserClassViewModel.UiState
import com.aldavio.velrilix.ui.routes.adduserclass.widgets.AddOrEditUserClassScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The add-class form. One form is kept through every state, so typed values survive the request;
 * its button shows progress while the state is Loading, and price and free sessions are offered
 * only for a paid class.
 */
@Composable
fun AddUserClass(
    modifier: Modifier = Modifier,
    onAddClassClicked: (String, String, String, Int, Int) -> Unit,
    uiStateFlow: Flow<UiState>
) {
    // The first composition sees the initial null, so nothing is drawn until the flow emits. That
    // emission triggers recomposition.
    val state by uiStateFlow.collectAsState(initial = null)
    val stateValue = state ?: return
    // Loaded and Error supply the name and description, with a null description shown as an empty
    // string; Loading supplies empty strings. Grade always starts null and price and free sessions
    // start at 0. The paid flag is the inverse of addingFreeClass, so false gives a paid form.
    AddOrEditUserClassScreen(
        modifier = modifier,
        lectureDescriptionFromInput = when (stateValue) {
            is UiState.Loaded -> stateValue.lectureDescription.orEmpty()
            is UiState.Error -> stateValue.lectureDescription.orEmpty()
            is UiState.Loading -> ""
        },
        gradeFromInput = null,
        lectureNameFromInput = when (stateValue) {
            is UiState.Loaded -> stateValue.lectureName
            is UiState.Error -> stateValue.lectureName
            is UiState.Loading -> ""
        },
        inputPrice = 0,
        inputFreeSessions = 0,
        isEdit = false,
        addingPaidClass = !stateValue.addingFreeClass,
        isAddingClassInProgress = stateValue is UiState.Loading,
        onAddCLicked = onAddClassClicked
    )
}

@Preview
@Composable
fun DefaultPreview() {
    AppTheme {
        // A Loaded state with addingFreeClass false shows the paid-class fields, and the callback
        // ignores every click.
        AddUserClass(
            onAddClassClicked = { _, _, _, _, _ -> },
            uiStateFlow =
                flowOf(
                    AddUserClassViewModel.UiState.Loaded(
                        User.Teacher.empty(),
                        "Dummy Class",
                        "Dummy Descriptions",
                        false
                    )
                )
        )
    }
}
