/*
 * Builds and reads the navigation path shared by the add-message screens, and draws the frame
 * those screens sit in. A subclass object supplies only the name. route() fills the three braced
 * placeholders with Gson JSON escaped by formatUris, and the get functions read the same keys back
 * from the SavedStateHandle, undo the escaping and parse. The template, the arguments list and the
 * get functions all use the same three private constants, so a key renamed in one place is renamed
 * everywhere. The screens here draw their content inside AddTopicMessageScaffold.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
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
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.utils.formatUris
import com.velrilix.android.data.utils.toUserProfile
import com.velrilix.android.data.utils.unFormatUris
import com.velrilix.android.signin.ui.widgets.LoadingDialog
import com.aldavio.velrilix.R

/**
 * A route that adds a message to a topic's board. The user, class and topic travel as JSON in the
 * path, escaped with formatUris; the user is written as its base type so it reads back as the
 * right subtype.
 */
abstract class AddTopicMessageRoute<T : RouteNavigator>(name: String) : NavRoute<T> {

    /**
     * For the name "addImagesRoute" the template is "addImagesRoute/{user}/{userClass}/{topic}".
     * route() replaces each braced part with text.
     */
    override val route = NavigationRoute("$name/{$ARG_USER}/{$ARG_USER_CLASS}/{$ARG_TOPIC}")

    /**
     * All three arguments are declared as plain strings. JSON parsing happens in the get
     * functions, not in the navigation library.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(ARG_USER) { type = NavType.StringType },
            navArgument(ARG_USER_CLASS) { type = NavType.StringType },
            navArgument(ARG_TOPIC) { type = NavType.StringType },
        )

    /**
     * Each value is escaped with formatUris before it goes into the path. The matching get
     * function applies unFormatUris before parsing, so the two must be changed together.
     */
    fun route(gson: Gson, user: User, userClass: User.UserClass, topic: User.UserClass.Topic) = NavigationRoute(
        route.name
            .replace("{$ARG_USER}", gson.toJson(user, User::class.java).formatUris())
            .replace("{$ARG_USER_CLASS}", gson.toJson(userClass).formatUris())
            .replace("{$ARG_TOPIC}", gson.toJson(topic).formatUris())
    )

    /**
     * The !! throws if the key is absent, that is, if the screen was opened without this route's
     * arguments. Parsing is left to toUserProfile rather than a direct fromJson.
     */
    fun getUser(gson: Gson, savedStateHandle: SavedStateHandle): User =
        savedStateHandle.get<String>(ARG_USER)!!.unFormatUris().toUserProfile(gson)

    /**
     * Same read as getUser, but the JSON is parsed straight into User.UserClass with Gson.
     */
    fun getUserClass(gson: Gson, savedStateHandle: SavedStateHandle): User.UserClass =
        gson.fromJson(savedStateHandle.get<String>(ARG_USER_CLASS)!!.unFormatUris(), User.UserClass::class.java)

    /**
     * Reads the value stored under ARG_TOPIC and parses it as a Topic. Like the other two, it
     * throws if the argument is missing.
     */
    fun getLecture(gson: Gson, savedStateHandle: SavedStateHandle): User.UserClass.Topic =
        gson.fromJson(savedStateHandle.get<String>(ARG_TOPIC)!!.unFormatUris(), User.UserClass.Topic::class.java)

    /**
     * Private, so only this class builds or reads these keys.
     */
    private companion object {
        const val ARG_USER = "user"
        const val ARG_USER_CLASS = "userClass"
        const val ARG_TOPIC = "topic"
    }
}

/** The add screens' frame: a top bar with [title] and a back button, the screen, and the loading dialog while [isLoading]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddTopicMessageScaffold(
    title: String,
    isLoading: Boolean,
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier,
    backIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.backButtonDescription))
    },
    content: @Composable BoxScope.() -> Unit
) {
    // The Scaffold's padding goes on the Box so the content does not sit under the top bar. The
    // caller's modifier is applied before that padding.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = { IconButton(onClick = onBackClicked, content = backIcon) }
            )
        }
    ) { paddingValues ->
        Box(modifier = modifier.padding(paddingValues)) {
            // content is drawn first, so the dialog sits on top of the screen while isLoading is
            // true. When it is false, nothing extra is composed.
            content()
            if (isLoading) LoadingDialog(showDialog = true)
        }
    }
}
