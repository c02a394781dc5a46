package com.aldavio.velrilix.ui.routes.adduserclass

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppTheme
import kotlinx.coroutines.flow.flowOf

/**
 * Preview with a fixed Loaded state, so the screen renders without a view model or a live
 * repository.
 */
@Preview
@Composable
fun DefaultPreview() {
    AppTheme {
        // The add callback ignores its arguments, so tapping add in the preview does nothing.
        AddUserClass(
            onAddClassClicked = { _, _ -> },
            uiStateFlow =
                flowOf(
                    AddUserClassViewModel.UiState.Loaded(
                        User("Dummy", "User", displayName = "Dummy User", email = "dummy.user@mail.example"),
                        "Dummy Class",
                        "Dummy Descriptions",
                        false
                    )
                )
        )
    }
}
