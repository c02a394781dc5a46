/*
 * Renders another user's profile as one scrolling page. ProfileScreen reads the picture, name,
 * role and location from matchProfile and passes them to ProfileInformation, which becomes the
 * first list item. It then adds one ClassCard for each entry of matchProfile.userClasses. Each
 * ClassCard receives the viewing user, not the profile owner, plus onClassClicked, so a class tap
 * reports both who is looking and which class. ProfileInformation draws the picture through
 * UserImageView and a conversations button that calls onConversationsClicked.
 */
package com.aldavio.velrilix.ui.routes.matchprofile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.velrilix.android.data.model.Location
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.User.Role
import com.velrilix.android.data.model.User.UserClass
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.bottomnav.home.widgets.ClassCard

@Composable
fun DefaultPreview() {
    AppTheme {
        // The empty Student is the viewer and the empty Teacher is the profile on show; both
        // callbacks do nothing.
        ProfileScreen(User.Student.empty(), User.Teacher.empty(), {_, _-> }, {})
    }
}

/**
 * user is the person looking at the screen, while matchProfile supplies every value that is
 * displayed.
 */
@Composable
internal fun ProfileScreen(
    user: User,
    matchProfile: User,
    onClassClicked: (user: User, userClass: UserClass) -> Unit,
    onConversationsClicked: () -> Unit,
) {
    // These fields are passed down as separate nullable values, so ProfileInformation takes no
    // User and can be called with any combination of them.
    val userPictureUrl = matchProfile.pictureUrl
    val userName = matchProfile.name
    val userRole = matchProfile.role
    val userLocation = matchProfile.location
    Surface(modifier = Modifier.fillMaxSize()) {
        // The header and the class cards share one scroll, and the side margins set here apply to
        // both.
        LazyColumn(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = AppDimensions.screenMarginSide,
                    end = AppDimensions.screenMarginSide,
                )
        ) {
            item {
                ProfileInformation(
                    userPictureUrl = userPictureUrl,
                    userName = userName,
                    userRole = userRole,
                    userLocation = userLocation,
                    onConversationsClicked = onConversationsClicked,
                )
            }

            // Each class becomes its own lazy item, in the order userClasses holds them. An empty
            // list leaves only the header. The backticks are needed because class is a Kotlin
            // keyword.
            for ( `class` in matchProfile.userClasses) {
                item {
                    ClassCard(
                        user = user,
                        thisUserClass = `class`,
                        onClassClicked = onClassClicked
                    )
                }
            }
        }
    }
}

@Composable
internal fun ProfileInformation(
    userPictureUrl: String?,
    userName: String?,
    userRole: Role?,
    userLocation: Location?,
    onConversationsClicked: () -> Unit,
) {
    // The top padding is twice the screen's top margin, which lowers the header below the usual
    // content start.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(
            top = AppDimensions.screenMarginTop * 2
        )
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With a null URL no image box is drawn, so the text column starts at the row's left edge.
        userPictureUrl?.let {
            UserImageView(
                userPictureUrl = it,
                Modifier.padding(end = AppDimensions.marginLarge)
            )
        }
        // The text column needs all three values. If any one is null, the name, role, location and
        // conversations button are all left out, and at most the picture remains.
        if (userName != null && userRole != null && userLocation != null) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    modifier =
                    Modifier
                        .align(Alignment.Start)
                        .padding(bottom = AppDimensions.marginMedium),
                    text = userName,
                    style = MaterialTheme.typography.headlineSmall
                )
                Text(
                    modifier =
                    Modifier
                        .align(Alignment.Start)
                        .padding(bottom = AppDimensions.marginMedium),
                    text = userRole.name,
                    style = MaterialTheme.typography.headlineMedium
                )
                Text(
                    modifier =
                    Modifier
                        .align(Alignment.Start)
                        .padding(bottom = AppDimensions.marginLarge),
                    text = "${userLocation.latitude}, ${userLocation.longitude}",
                    style = MaterialTheme.typography.headlineLarge
                )
                PrimaryButton(
                    stringResource(R.string.conversationsButton),
                    onClick = onConversationsClicked
                )
            }
        }
    }
}

@Composable
private fun UserImageView(userPictureUrl: String, modifier: Modifier) {
    // The caller's end padding is applied first, then the side margins, then a fixed 100 dp
    // square. Because the background comes after size, it fills only that square with
    // primaryContainer and rounded 12 dp corners. It stays visible while the picture loads or if
    // loading fails.
    var modifier = modifier
        .padding(horizontal = AppDimensions.screenMarginSide)
        .size(100.dp)
        .clickable {
        }
    modifier = modifier
        .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(12.dp))
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
    ) {
        // Coil loads the URL asynchronously, and the painter is remembered across recompositions
        // for the same URL.
        val userPictureRequest = rememberAsyncImagePainter(userPictureUrl)
        // Crop scales the picture to fill the square and cuts off any overflow. The clip uses the
        // same 12 dp shape so the picture's corners match the background.
        Image(
            painter = userPictureRequest,
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .fillMaxSize()
                .clickable {
                },
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop
        )
    }
}
