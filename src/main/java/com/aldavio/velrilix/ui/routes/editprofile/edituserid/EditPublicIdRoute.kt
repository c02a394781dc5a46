/*
 * Defines the navigation destination for editing a user's public id. It builds the route pattern
 * with a userId argument, fills that argument in, and reads it back from a SavedStateHandle.
 * Content collects the view model's UI state and shows a spinner, a generic error, or the edit
 * form. The form keeps the typed id in local state, hands it with the user to onSaveClicked, and
 * picks the field's error text from flags derived from the state. A footer message turns one
 * substring into a tappable link opened through the platform URI handler.
 */
package com.aldavio.velrilix.ui.routes.editprofile.edituserid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.aldavio.velrilix.R

object EditPublicIdRoute : NavRoute<EditPublicIdViewModel> {
    private const val ARG_USER_ID = "userId"
    /**
     * Pattern registered with navigation; the braces mark the userId argument that the
     * route(userId) helper substitutes.
     */
    override val route = NavigationRoute("editPublicIdRoute/{${ARG_USER_ID}}")

    /**
     * Replaces the literal placeholder text, so route("abc") gives "editPublicIdRoute/abc"; the id
     * is inserted as given.
     */
    fun route(userId: String) = NavigationRoute(route.name.replace("{$ARG_USER_ID}", userId))

    fun getUserId(savedStateHandle: SavedStateHandle): String {
        // checkNotNull throws IllegalStateException when the argument is absent, so this must only
        // run for a back stack entry built from this route.
        return checkNotNull(savedStateHandle[ARG_USER_ID])
    }

    @Composable
    override fun viewModel(): EditPublicIdViewModel {
        // Hilt supplies the view model for the current ViewModelStoreOwner, so recompositions get
        // the same instance.
        return hiltViewModel()
    }

    @Composable
    override fun Content(viewModel: EditPublicIdViewModel) {
        // collectAsState recomposes on each emission, and the when covers the three state kinds.
        when (val uiState = viewModel.uiStateFlow.collectAsState().value) {
            is EditPublicIdViewModel.UiState.Error -> {
                // An Error may carry the user; with it the form is redrawn with one flag set by
                // the Error subtype, without it only the generic message appears.
                uiState.user?.let { user ->
                    EditPublicIdScreen(
                        modifier = Modifier,
                        model = viewModel,
                        user = user,
                        unavailablePublicId = uiState is EditPublicIdViewModel.UiState.Error.PublicIdAlreadyTaken,
                        inValidPublicId = uiState is EditPublicIdViewModel.UiState.Error.PublicIdInvalid
                    )
                } ?: run {
                    Surface(modifier = Modifier.fillMaxSize()) {
                        UnknownError()
                    }
                }
            }
            is EditPublicIdViewModel.UiState.Loading -> {
                Surface(modifier = Modifier.fillMaxSize()) {
                    Loading()
                }
            }
            is EditPublicIdViewModel.UiState.Loaded -> {
                // Loaded clears both error flags, so the field shows no error text.
                EditPublicIdScreen(
                    modifier = Modifier,
                    model = viewModel,
                    user = uiState.user,
                    unavailablePublicId = false,
                    inValidPublicId = false
                )
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun EditPublicIdScreen(
        modifier: Modifier,
        model: EditPublicIdViewModel,
        user: User,
        unavailablePublicId: Boolean,
        inValidPublicId: Boolean
    ) {
        // The padding is on the Scaffold's own modifier, so the top bar is inset along with the
        // content.
        Scaffold(
            modifier = modifier
                .padding(horizontal = AppDimensions.screenMarginSide),
            topBar = {
                TopAppBar(title = { }, navigationIcon = {
                    IconButton(onClick = { model.navigateUp() }) {
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                })
            }
        ) { paddingValues ->

            var publicId by remember { mutableStateOf(user.publicId ?: "") }

            // publicId above is remembered without keys: it is seeded once from user.publicId
            // (empty when null) and then keeps the typed text. It lives at this call site, so
            // switching between the Error and Loaded branches of Content starts it again from
            // user.publicId.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.editProfileEditUserIdLabel),
                    modifier = Modifier
                        .padding(top = AppDimensions.marginLarge),
                    style = MaterialTheme.typography.titleLarge
                )

                RoundCornerTextField(
                    modifier = Modifier
                        .padding(
                            top = AppDimensions.marginLarge,
                            bottom = AppDimensions.marginLarge
                        ),
                    text = publicId,
                    onTextChange = {
                        publicId = it
                    },
                    errorMessage = when {
                        // Unavailable is checked first and wins if both flags were set; a null
                        // message means the field shows no error.
                        unavailablePublicId -> stringResource(R.string.editProfileEditUserIdUnavailableError)
                        inValidPublicId -> stringResource(R.string.editProfileEditUserIdInvalidError)
                        else -> null
                    }
                )

                MessageBody()

                // Sends the original user and the current text; the outcome comes back only
                // through uiStateFlow.
                PrimaryButton(
                    text = stringResource(id = R.string.save),
                    modifier = Modifier
                        .padding(vertical = AppDimensions.marginLarge)
                        .align(Alignment.CenterHorizontally),
                    onClick = {
                        model.onSaveClicked(user, publicId)
                    }
                )
            }
        }
    }


    @Composable
    private fun Loading() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    @Composable
    private fun UnknownError() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = "Something went wrong")
        }
    }

    @Composable
    internal fun MessageBody() {
        // Both strings come from the signin module's resources, not this module's R.
        val message = stringResource(id = com.velrilix.android.signin.R.string.updatePublicIdMessage)
        val linkText = stringResource(id = com.velrilix.android.signin.R.string.updatePublicIdMessageContactSupport)
        // The link range depends on the message containing linkText; indexOf returns -1 otherwise,
        // which would give a range starting at -1. Example: a 40-char message with a 15-char link
        // at index 20 gives the range 20 to 35.
        val startIndex = message.indexOf(linkText)
        val endIndex = startIndex + linkText.length

        val styledText = buildAnnotatedString {
            append(message)

            // Styling and annotation share one range, so the underlined text is exactly the
            // tappable text.
            addStyle(
                style = SpanStyle(
                    color = MaterialTheme.colorScheme.primary,
                    textDecoration = TextDecoration.Underline
                ),
                start = startIndex,
                end = endIndex
            )

            // The tag must match the one looked up in onClick below, or taps find nothing.
            addStringAnnotation(
                tag = "URL",
                annotation = "https://www.vendor.example/privacy-policy",
                start = startIndex,
                end = endIndex
            )
        }

        // Read here because CompositionLocals can only be read during composition, not inside the
        // onClick lambda.
        val uriHandler = LocalUriHandler.current

        ClickableText(
            text = styledText,
            modifier = Modifier
                .padding(AppDimensions.marginMedium)
                .fillMaxWidth(),
            style = TextStyle.Default.copy(
                textAlign = TextAlign.Center
            ),
            onClick = { offset ->
                styledText.getStringAnnotations(tag = "URL", start = offset, end = offset)
                    .firstOrNull()
                    ?.let {
                        // A tap at an offset inside the range opens the annotated address; offsets
                        // outside it return no annotation and do nothing.
                        uriHandler.openUri(it.item)
                    }
            }
        )
    }
}
