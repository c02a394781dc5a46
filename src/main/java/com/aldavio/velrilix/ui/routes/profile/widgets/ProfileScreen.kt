/*
 * Builds a vertically scrolling profile page for one User and shows each section only when the
 * data it needs is present. Sections appear top to bottom: an optional enroll-request box, the
 * name/picture/bio header, private personal details, student/teacher details, and a horizontal row
 * of class tiles. Callers' callbacks are passed down to the section that raises them, and the only
 * state held here is the remembered scroll position. A preview at the end renders the screen with
 * a sample student who has three classes.
 */
package com.aldavio.velrilix.ui.routes.profile.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.model.Grade
import com.velrilix.android.data.model.Location
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User.UserClass
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.bottomnav.home.widgets.HomeScreenClassTile
import com.aldavio.velrilix.ui.routes.discoverstudentprofile.widgets.EnrollStudentRequestBox

/**
 * Each flag only changes which sections are drawn or what they receive. onMessageClicked and
 * onBookCallClicked go to the header, onVerificationStatusClicked goes to the personal details,
 * and onClassClicked goes to every class tile. onDecisionMade is reached only through the enroll
 * box and is only ever called with true. With the defaults (discoverProfile false, onDecisionMade
 * null) no enroll box is shown.
 */
@Composable
fun ProfileScreen(
    modifier: Modifier,
    user: User,
    isAuthUserProfile: Boolean,
    canBookVideoCall: Boolean = false,
    isPrelike: Boolean = false,
    approved: Boolean = false,
    enrolled: Boolean = false,
    discoverProfile: Boolean = false,
    freeClass: Boolean = false,
    onClassClicked: (UserClass) -> Unit,
    onVerificationStatusClicked: () -> Unit,
    onMessageClicked: () -> Unit,
    onBookCallClicked: () -> Unit = {},
    onDecisionMade: ((Boolean) -> Unit)? = null
) {
    // TODO - Add toolbar to this screen
    val pictureUrl = user.thumbnailPictureUrl ?: user.pictureUrl
    // Copying the user's fields into local vals lets the null checks below smart-cast them to
    // non-null types when they are passed to the section composables.
    val name = user.name
    val role = user.role
    val location = user.location
    val grade = user.grade
    val bio = user.bio
    val phoneNumber = user.phoneNumber
    val verification = user.verification

    // rememberScrollState keeps the scroll offset across recompositions, so a change to the user
    // or the flags does not jump the page back to the top.
    val scrollState = rememberScrollState()
    Surface(modifier = modifier.fillMaxSize()) {

        // Only the Column scrolls vertically. The LazyRow further down scrolls horizontally, so
        // the two scrolling directions do not compete.
        Column(
            modifier = Modifier.verticalScroll(scrollState)
        ) {
            // The enroll box needs both the discover flag and a decision callback; without the
            // null check onDecisionMade could not be invoked inside onAcceptClicked. Only the enroll path
            // reports a decision, always as true.
            if(discoverProfile && onDecisionMade != null) EnrollStudentRequestBox(
                modifier = Modifier
                    .padding(AppDimensions.screenMarginSide)
                    .fillMaxWidth(),
                user,
                isPrelike,
                enrolled,
                approved,
                freeClass,
                false,
                onAcceptClicked = { onDecisionMade(true) }
            )
            // The header needs both a name and a picture, where the picture is the thumbnail or,
            // failing that, the full picture. If name is null, or both picture URLs are null, the
            // whole header including the message and book-call actions is left out. bio is passed
            // on as is and may be null.
            if (name != null && pictureUrl != null) {
                ProfileNamePictureBio(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppDimensions.marginLarge),
                    name = name,
                    pictureUrl = pictureUrl,
                    isAuthUserProfile = isAuthUserProfile,
                    canBookVideoCall = canBookVideoCall,
                    bio = bio,
                    publicId = user.publicId,
                    onMessageClicked = onMessageClicked,
                    onBookCallClicked = onBookCallClicked,
                )
            }

            // Personal details are private to the signed-in user's own profile. All four
            // conditions must hold, so a missing phone number alone hides the verification status
            // and its click handler too.
            if (isAuthUserProfile && name != null && phoneNumber != null && verification != null) {
                ProfilePersonalDetails(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppDimensions.marginLarge,
                            end = AppDimensions.marginLarge,
                            bottom = AppDimensions.marginMedium
                        ),
                    verification = verification,
                    name = name,
                    phoneNumber = phoneNumber,
                    onVerificationStatusClicked = onVerificationStatusClicked
                )
            }

            // The grade, role and location block is all or nothing. For example, a user with a
            // location and grade but a null role shows none of the three.
            if (location != null && grade != null && role != null) {
                ProfileStudentTeacherDetails(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = AppDimensions.marginLarge,
                            end = AppDimensions.marginLarge,
                            bottom = AppDimensions.marginMedium
                        ),
                    userGrade = grade,
                    userRole = role,
                    userLocation = location
                )
            }

            // When the class list is empty, both the label and the row are skipped, so no empty
            // heading is left behind.
            if (user.userClasses.isNotEmpty()) {
                Text(
                    text = stringResource(R.string.profileDetailsClassesLabel),
                    modifier = Modifier.padding(
                        start = AppDimensions.marginLarge,
                        top = AppDimensions.marginLarge,
                        end = AppDimensions.marginLarge,
                    )
                )
                LazyRow(modifier = Modifier.padding(vertical = AppDimensions.marginLarge)) {
                    // One lazy item is added per class, with no key, so items are identified by
                    // their position in userClasses. Reordering the list therefore moves item
                    // state along with the position rather than with the class.
                    user.userClasses.forEach {
                        item {
                            // The tile's own two callback arguments are ignored. The click reports
                            // the class captured from the forEach, so each tile always reports the
                            // class it was built from.
                            HomeScreenClassTile(
                                modifier = Modifier.padding(
                                    start = AppDimensions.marginLarge,
                                    end = AppDimensions.screenMarginSide,
                                ),
                                user = user,
                                userClass = it,
                                isRequest = false,
                            ) { _, _ -> onClassClicked.invoke(it) }
                        }
                    }
                }
            }
            // Allocate extra space at the bottom
            Spacer(
                modifier = Modifier
                    .padding(bottom = AppDimensions.marginLarge)
                    .height(100.dp)
            )
        }
    }
}


/**
 * Renders the screen in the IDE preview with system UI and background, using a hand-built student.
 * It is not reachable from app navigation.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
fun DefaultPreview() {
    // The screen reads AppDimensions and theme values, so it is wrapped in AppTheme to render with
    // the app's styling instead of the Material defaults.
    AppTheme {
        // isAuthUserProfile is false and the discover flags keep their defaults, so neither the
        // personal details nor the enroll box appear. The sample has a name and picture, so the
        // header shows. The three classes differ only in id, which fills the class row with three
        // identical tiles so horizontal scrolling can be checked.
        ProfileScreen(
            modifier = Modifier,
            user = User.Student.empty().copy(
                publicId = "DfXoUdqwYO6",
                name = "Sample Student",
                bio = """I have experience in these music genres:
classical

My current mood is: 
chill

My teaching style is: 
digital
""".trimIndent(),
                grade = Grade.Sixth, location = Location(
                    latitude = "", longitude = "", name = "Texas,US", city = "Texas"
                ),
                pictureUrl = "https://source.unsplash.com/random/300x300?portrait",
                thumbnailPictureUrl = "https://source.unsplash.com/random/300x300?portrait",
                userClasses = listOf(
                    UserClass(
                        id = "1", name = "Velrilix Circle of love ❤", description = null,
                        price = 0, freeSessions = 0, pictureUrl = "", grade = Grade.Sixth,
                        teacher = SimpleUser(
                            id = "teacherID",
                            name = "Sample Teacher",
                            publicId = "agasdsadasa",
                            thumbnailPictureUrl = "https://source.unsplash.com/random/300x300?portrait"
                        ),
                        studentRequests = emptyList(), requestedStudents = emptyList(),
                        archivedTopics = emptyList(), topics = emptyList(),
                        students = listOf(
                            SimpleUser(
                                id = "studentID",
                                name = "Sample Student",
                                publicId = "DfXoUdqwYO6",
                                thumbnailPictureUrl = "https://source.unsplash.com/random/300x300?portrait"
                            )
                        )
                    ),
                    UserClass(
                        id = "2", name = "Velrilix Circle of love ❤", description = null,
                        price = 0, freeSessions = 0, pictureUrl = "", grade = Grade.Sixth,
                        teacher = SimpleUser(
                            id = "teacherID",
                            name = "Sample Teacher",
                            publicId = "agasdsadasa",
                            thumbnailPictureUrl = "https://source.unsplash.com/random/300x300?portrait"
                        ),
                        studentRequests = emptyList(), requestedStudents = emptyList(),
                        archivedTopics = emptyList(), topics = emptyList(),
                        students = listOf(
                            SimpleUser(
                                id = "studentID",
                                name = "Sample Student",
                                publicId = "DfXoUdqwYO6",
                                thumbnailPictureUrl = "https://source.unsplash.com/random/300x300?portrait"
                            )
                        )
                    ),
                    UserClass(
                        id = "3", name = "Velrilix Circle of love ❤", description = null,
                        price = 0, freeSessions = 0, pictureUrl = "", grade = Grade.Sixth,
                        teacher = SimpleUser(
                            id = "teacherID",
                            name = "Sample Teacher",
                            publicId = "agasdsadasa",
                            thumbnailPictureUrl = "https://source.unsplash.com/random/300x300?portrait"
                        ),
                        studentRequests = emptyList(), requestedStudents = emptyList(),
                        archivedTopics = emptyList(), topics = emptyList(),
                        students = listOf(
                            SimpleUser(
                                id = "studentID",
                                name = "Sample Student",
                                publicId = "DfXoUdqwYO6",
                                thumbnailPictureUrl = "https://source.unsplash.com/random/300x300?portrait"
                            )
                        )
                    )
                )
            ),
            isAuthUserProfile = false,
            onClassClicked = { _ -> },
            onVerificationStatusClicked = {},
            onMessageClicked = {}
        )
    }
}
