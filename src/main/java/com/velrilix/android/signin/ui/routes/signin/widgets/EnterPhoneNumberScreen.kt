/*
 * Builds the sign-in screen: a header that switches between phone-number entry and OTP entry,
 * followed by a staggered grid of community admin posts and messages. The screen keeps the typed
 * phone number and country code in remembered state, and all actions are passed back to the caller
 * through callbacks. SignInView lays out the phone-entry header and checks the country code before
 * submitting. PhoneNumberInput edits that shared state. MessageBody turns the privacy-policy and
 * terms phrases inside a message string into tappable links.
 */
package com.velrilix.android.signin.ui.routes.signin.widgets

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrilix.android.data.model.CommunityData
import com.velrilix.android.data.model.CommunityPost
import com.velrilix.android.data.model.TopicDiscussionBoard
import com.velrilix.android.data.utils.itemSpanningFullWidth
import com.velrilix.android.signin.R
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.velrilix.android.signin.ui.theme.RoundCornerTextField

@Composable
fun EnterPhoneNumberScreen(
    data: CommunityData?,
    enteredPhoneNumber: String,
    enteredCountryCode: String,
    waitingForOtpVerification: Boolean = false,
    loadingPhoneNumberSending: Boolean = false,
    loadingOtpVerification: Boolean = false,
    onAdminClicked: () -> Unit,
    onOtpSubmitted: (String) -> Unit,
    onBackPressedFromOtpVerification: () -> Unit,
    onPhoneNumberFetchedFromDevice: (String, String) -> Unit
) {
    // Read while composing because composition locals are not available inside the button's click
    // lambda. SignInView needs this context to show its toast.
    val context = LocalContext.current
    // Screen width in dp. It sizes both the grid columns and the maximum width of each tile.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // remember has no key, so a later change to enteredPhoneNumber does not reset the field. The
    // initial value is used only on first composition, and after that the user's edits are kept
    // across recompositions.
    val phoneNumber = remember { mutableStateOf(enteredPhoneNumber) }
    val countryCode = remember { mutableStateOf(enteredCountryCode) }
    // Resolved here in composition because stringResource cannot be called from the button's
    // onClick callback.
    val errorCountryCodeEmpty = stringResource(id = R.string.errorCodeEmpty)
    Surface(modifier = Modifier.fillMaxSize()) {
        // The minimum column width is half of the screen minus both side margins. For example,
        // with a 360dp screen and 16dp margins this gives (360-32)/2 = 164dp, and 360/164 fits two
        // columns.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Adaptive((screenWidth - AppDimensions.screenMarginSide * 2) / 2),
            modifier = Modifier.fillMaxSize()
        ) {
            // The sign-in header is the first grid item, placed ahead of all the post and message
            // tiles.
            itemSpanningFullWidth {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Both branches read the phone and country state remembered above. A number
                    // typed before moving to OTP entry is therefore still shown after going back.
                    if (waitingForOtpVerification) {
                        EnterOtpScreen(loadingOtpVerification, onOtpSubmitted, onBackPressedFromOtpVerification)
                    } else {
                        SignInView(
                            onAdminClicked,
                            phoneNumber,
                            countryCode,
                            onPhoneNumberFetchedFromDevice,
                            loadingPhoneNumberSending,
                            context,
                            errorCountryCodeEmpty
                        )
                    }
                }
            }

            // Admin posts come first and messages follow. With 2 posts and 3 messages, indices 0–1
            // are posts and 2–4 are messages. When data is null the list is null and no tiles are
            // added.
            val adminPostsAndMessagesData = data?.adminPosts?.plus(data.messages)
            items(adminPostsAndMessagesData?.size ?: 0) {
                val adminPostOrMessage = adminPostsAndMessagesData?.getOrNull(it)

                // Padding is applied on the start, top and end sides only. The width cap of half
                // the screen minus a medium margin keeps a tile within one of the two columns.
                val tileModifier =
                    Modifier
                    .padding(
                        start = AppDimensions.marginMedium,
                        top = AppDimensions.marginMedium,
                        end = AppDimensions.marginMedium
                    )
                    .widthIn(max = (screenWidth / 2) - AppDimensions.marginMedium)

                // Anything that is not a CommunityPost is cast to a discussion board message. The
                // shown code relies on the combined list holding only these two kinds.
                when (adminPostOrMessage) {
                    is CommunityPost -> {
                        HomeScreenCommunityAdminPostTile(
                            modifier = tileModifier,
                            communityPost = adminPostOrMessage
                        ) {}
                    }

                    else -> {
                        HomeCommunityMessageTile(
                            modifier = tileModifier,
                            discussionBoardMessage = adminPostOrMessage as TopicDiscussionBoard.DiscussionBoardMessage
                        ) {}
                    }
                }
            }
        }
    }
}

@Composable
@Suppress("LongParameterList", "LongMethod")
private fun SignInView(
    onAdminClicked: () -> Unit,
    phoneNumber: MutableState<String>,
    countryCode: MutableState<String>,
    onPhoneNumberFetchedFromDevice: (String, String) -> Unit,
    isLoading: Boolean,
    context: Context,
    errorCountryCodeEmpty: String
) {
    // Tapping the title, not a separate button, is what calls onAdminClicked.
    Text(
        text = stringResource(id = R.string.signInTitle),
        modifier = Modifier
            .clickable { onAdminClicked() }
            .padding(top = AppDimensions.marginLarge * 3),
        style = MaterialTheme.typography.headlineSmall,
    )

    Text(
        text = stringResource(id = R.string.enterPhoneNumberBody),
        modifier = Modifier
            .padding(
                horizontal = AppDimensions.screenMarginSide,
                vertical = AppDimensions.marginLarge
            ),
        style = MaterialTheme.typography.titleMedium
    )

    // The keyboard's Done action sends the code and number straight to the same callback. On this
    // path no country-code check or loading check runs.
    PhoneNumberInput(
        phoneNumber,
        countryCode
    ) { code, number ->
        onPhoneNumberFetchedFromDevice(code, number)
    }

    Spacer(modifier = Modifier.padding(top = AppDimensions.marginLarge))

    MessageBody()

    Spacer(modifier = Modifier.padding(top = AppDimensions.marginLarge * 2))

    val buttonText = stringResource(id = R.string.enterPhoneNumberConfirmButton)

    // Taps are ignored while loading. A non-empty country code is the only check before the
    // callback runs, and the code is passed before the number.
    ButtonWithLoading(
        modifier =
            Modifier.height(48.dp),
        isLoading = isLoading,
        text = buttonText,
        onClick = {
            if (!isLoading) {
                if (countryCode.value.isNotEmpty()) {
                    onPhoneNumberFetchedFromDevice(countryCode.value, phoneNumber.value)
                } else
                    Toast.makeText(
                        context,
                        errorCountryCodeEmpty,
                        Toast.LENGTH_SHORT
                    ).show()
            }
        }
    )
}

@Composable
private fun MessageBody() {
    // The privacy-policy and terms strings are looked up with indexOf inside this message. The
    // spans below therefore assume both phrases appear in it, each once or first at the intended
    // spot.
    val messageText = stringResource(id = R.string.enterPhoneNumberMessage)
    val messageTextPrivacyPolicy = stringResource(id = R.string.enterPhoneNumberMessagePrivacyPolicy)
    val messageTextTerms = stringResource(id = R.string.enterPhoneNumberMessageTerms)
    val annotatedString = buildAnnotatedString {
        append(messageText)

        // The end index is exclusive. For example, a 14-character phrase starting at 30 gives the
        // range 30 to 44.
        val textPrivacyPolicyStartIndex = messageText.indexOf(messageTextPrivacyPolicy)
        val textPrivacyPolicyEndIndex = textPrivacyPolicyStartIndex + messageTextPrivacyPolicy.length

        // Colors the plain text that comes before the privacy-policy phrase with the onSurface
        // color.
        addStyle(
            style = SpanStyle(color = MaterialTheme.colorScheme.onSurface),
            start = 0,
            end = textPrivacyPolicyStartIndex - 1
        )

        // Colors the four characters right after the privacy-policy phrase with onSurface. Using
        // the example above, that is indices 44 to 48.
        addStyle(
            style = SpanStyle(color = MaterialTheme.colorScheme.onSurface),
            start = textPrivacyPolicyStartIndex + messageTextPrivacyPolicy.length,
            end = textPrivacyPolicyStartIndex + messageTextPrivacyPolicy.length + 4
        )

        // Makes the privacy phrase look like a link, using the primary color with an underline.
        addStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.primary,
                textDecoration = TextDecoration.Underline
            ),
            start = textPrivacyPolicyStartIndex,
            end = textPrivacyPolicyEndIndex
        )

        // The "URL" tag covers the same range as the link style. The click handler looks up this
        // tag and opens the string stored as the annotation's item.
        addStringAnnotation(
            tag = "URL",
            annotation = "https://www.vendor.example/privacy-policy",
            start = textPrivacyPolicyStartIndex,
            end = textPrivacyPolicyEndIndex
        )

        // The terms phrase gets the same link styling and annotation as the privacy phrase, over
        // its own range.
        val termsStartIndex = messageText.indexOf(messageTextTerms)
        val termsEndIndex = termsStartIndex + messageTextTerms.length

        addStyle(
            style = SpanStyle(
                color = MaterialTheme.colorScheme.primary,
                textDecoration = TextDecoration.Underline
            ),
            start = termsStartIndex,
            end = termsEndIndex
        )
        addStringAnnotation(
            tag = "URL",
            annotation = "https://www.vendor.example/terms-and-conditions",
            start = termsStartIndex,
            end = termsEndIndex
        )
    }

    // Captured during composition so that the click lambda can open the link later.
    val uriHandler = LocalUriHandler.current

    // onClick receives the character offset that was tapped. It asks for "URL" annotations between
    // that offset and itself, and the first match is opened. Taps outside both phrases match
    // nothing and do nothing.
    ClickableText(
        text = annotatedString,
        modifier = Modifier
            .padding(AppDimensions.marginMedium)
            .fillMaxWidth(),
        style = TextStyle.Default.copy(textAlign = TextAlign.Center),
        onClick = { offset ->
            annotatedString.getStringAnnotations(
                tag = "URL",
                start = offset,
                end = offset
            ).firstOrNull()?.let { annotation ->
                uriHandler.openUri(annotation.item)
            }
        }
    )
}

/**
 * The caller owns both MutableStates. Edits made here are written directly into them, so the
 * parent sees every keystroke.
 */
@Composable
fun PhoneNumberInput(
    phoneNumber: MutableState<String>,
    countryCode: MutableState<String>,
    onPhoneNumberSubmitted: (String, String) -> Unit
) {
    Column(
        modifier = Modifier.padding(
            start = AppDimensions.screenMarginSide,
            top = AppDimensions.marginLarge,
            end = AppDimensions.screenMarginSide,
            bottom = AppDimensions.marginLarge
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Shows the country code as read-only text inside a rounded, bordered box. Nothing in
            // this function changes it.
            Box(
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.surface,
                        RoundedCornerShape(12.dp)
                    )
                    .border(
                        1.dp,
                        MaterialTheme.colorScheme.onSurface,
                        RoundedCornerShape(12.dp)
                    )
                    .height(48.dp)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = countryCode.value,
                    modifier = Modifier.align(Alignment.Center),
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Spacer(modifier = Modifier.width(8.dp))

            // Each change is stored as typed, with no filtering. KeyboardType.Number only picks
            // which keyboard appears, so pasted text can still contain other characters.
            RoundCornerTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                text = phoneNumber.value,
                onTextChange = {
                    phoneNumber.value = it
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        onPhoneNumberSubmitted(countryCode.value, phoneNumber.value)
                    }
                ),
                textStyle = MaterialTheme.typography.bodyLarge.copy(letterSpacing = 3.sp),
                singleLine = true,
                placeholder = stringResource(id = R.string.enterPhoneNumberTextFieldHint)
            )
        }
    }
}

@Composable
@Preview
private fun Preview() {
    AppTheme {

    }
}
