/*
 * Declares the add-class destination. The path carries the user as escaped JSON and a Boolean
 * flag, and a builder fills both values in. Getters restore the two values from a
 * SavedStateHandle. The screen passes the view model's click handler and UI state flow to
 * AddUserClass under a top bar whose back icon calls navigateUp.
 */
package com.aldavio.velrilix.ui.routes.adduserclass

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toUserProfile
import com.velrilix.android.data.utils.unFormatUris
import com.aldavio.velrilix.R

object AddUserClassRoute : NavRoute<AddUserClassViewModel> {

    private const val ARG_USER = "user"
    private const val ARG_ADD_FREE_CLASS = "addFreeClass"

    /**
     * Built from the ARG_ constants, so the placeholders that route() replaces always match the
     * pattern.
     */
    override val route: NavigationRoute =
        NavigationRoute("addUserClassRoute/{$ARG_USER}/{$ARG_ADD_FREE_CLASS}")

    /**
     * The user is written as JSON through formatUris so it fits in one path segment.
     */
    fun route(gson: Gson, user: User, addFreeClass: Boolean): NavigationRoute = NavigationRoute(
        route.name
            .replace("{$ARG_USER}", gson.toJson(user, User::class.java).formatUris())
            .replace("{$ARG_ADD_FREE_CLASS}", addFreeClass.toString())
    )

    /**
     * Because the flag is declared BoolType, the "true" or "false" text that route() writes is
     * stored in SavedStateHandle as a Boolean.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER) { type = NavType.StringType },
            navArgument(ARG_ADD_FREE_CLASS) { type = NavType.BoolType },
        )

    fun getUser(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_USER)!!.unFormatUris().toUserProfile(gson)

    /**
     * Throws NullPointerException when the argument is absent. When it is present, BoolType
     * ensures it is a Boolean.
     */
    fun getAddFreeClass(savedStateHandle: SavedStateHandle): Boolean =
        savedStateHandle.get<Boolean>(ARG_ADD_FREE_CLASS)!!

    @Composable
    override fun viewModel(): AddUserClassViewModel = hiltViewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content(viewModel: AddUserClassViewModel) {
        // The flow itself is passed on, not a collected value, so AddUserClass collects it.
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(text = stringResource(R.string.userClassTitle)) },
                    navigationIcon = {
                        IconButton(onClick = { viewModel.navigateUp() }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                        }
                    }
                )
            }
        ) { paddingValues ->
            AddUserClass(
                modifier = Modifier.padding(paddingValues),
                onAddClassClicked = viewModel::onAddClassClicked,
                uiStateFlow = viewModel.uiStateFlow
            )
        }
    }
}
