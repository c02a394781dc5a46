/*
 * Builds the app's whole navigation graph inside one NavHost. The graph starts on the splash
 * destination, nests the sign-in screens under their own graph route, and registers every other
 * screen as a top-level sibling. Each route object adds its own destination through
 * composable(this, navHostController), which passes it the graph builder and the same controller,
 * so screens navigate with the controller that hosts them. Adding a screen means importing its
 * route and adding one such call here. A route that is not registered cannot be navigated to, and
 * navigating to it throws at call time.
 */
package com.aldavio.velrilix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.navigation

import com.velrilix.android.signin.ui.navigation.addSignInRoutes
import com.velrilix.android.signin.ui.routes.signin.EnterPhoneNumberRoute
import com.aldavio.velrilix.ui.routes.addlecturefile.AddLectureFileRoute
import com.aldavio.velrilix.ui.routes.addlecturetext.AddLectureTextRoute
import com.aldavio.velrilix.ui.routes.adduserclass.AddUserClassRoute
import com.aldavio.velrilix.ui.routes.bottomnav.BottomNavTabs
import com.aldavio.velrilix.ui.routes.bottomnav.discover.DiscoverClassesRoute
import com.aldavio.velrilix.ui.routes.bottomnav.discover.DiscoverStudentsRoute
import com.aldavio.velrilix.ui.routes.bottomnav.home.HomeRoute
import com.aldavio.velrilix.ui.routes.classtopic.ClassTopicRoute
import com.aldavio.velrilix.ui.routes.classtopic.addquizgame.AddQuizGameRoute
import com.aldavio.velrilix.ui.routes.classtopic.addtopic.AddClassTopicRoute
import com.aldavio.velrilix.ui.routes.classtopic.edittopic.EditTopicRoute
import com.aldavio.velrilix.ui.routes.classtopic.quizgame.PlayQuizGameRoute
import com.aldavio.velrilix.ui.routes.classtopic.quizgame.QuizGameLeaderboardRoute
import com.aldavio.velrilix.ui.routes.community.informationalpost.CommunityPostRoute
import com.aldavio.velrilix.ui.routes.dashboard.DashboardRoute
import com.aldavio.velrilix.ui.routes.dashboard.bankdetails.BankDetailsRoute
import com.aldavio.velrilix.ui.routes.dashboard.earningspermonth.EarningsPerMonthRoute
import com.aldavio.velrilix.ui.routes.debug.DebugRoute
import com.aldavio.velrilix.ui.routes.discoverclassprofile.DiscoverClassProfileDetailsRoute
import com.aldavio.velrilix.ui.routes.discoverstudentprofile.DiscoverStudentProfileDetailsRoute
import com.aldavio.velrilix.ui.routes.editprofile.EditProfileRoute
import com.aldavio.velrilix.ui.routes.editprofile.editgrade.EditUserGradeRoute
import com.aldavio.velrilix.ui.routes.editprofile.edituserid.EditPublicIdRoute
import com.aldavio.velrilix.ui.routes.edituserclass.EditUserClassRoute
import com.aldavio.velrilix.ui.routes.matchprofile.MatchProfileRoute
import com.aldavio.velrilix.ui.routes.matchprofile.call.ConversationCallRoute
import com.aldavio.velrilix.ui.routes.matchprofile.conversation.MatchConversationRoute
import com.aldavio.velrilix.ui.routes.onboarding.AddProfilePhotoRoute
import com.aldavio.velrilix.ui.routes.onboarding.AddVerificationIdRoute
import com.aldavio.velrilix.ui.routes.onboarding.AllowLocationRoute
import com.aldavio.velrilix.ui.routes.onboarding.EnterNameRoute
import com.aldavio.velrilix.ui.routes.onboarding.InputGradeRoute
import com.aldavio.velrilix.ui.routes.onboarding.InputRoleRoute
import com.aldavio.velrilix.ui.routes.profile.ProfileRoute
import com.aldavio.velrilix.ui.routes.school.SchoolDiscussionBoardRoute
import com.aldavio.velrilix.ui.routes.school.SchoolPageRoute
import com.aldavio.velrilix.ui.routes.school.messagedetails.SchoolMessageDetailsRoute
import com.aldavio.velrilix.ui.routes.school.messagedetails.SchoolMessageEditOrDeleteRoute
import com.aldavio.velrilix.ui.routes.splash.SplashRoute
import com.aldavio.velrilix.ui.routes.supportchat.SupportChatRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.TopicDiscussionBoardRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.AddImagesRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs.AddPdfsRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.AddPostRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion.AddQuestionRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.AddSkillTaskRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote.AddYoutubeNoteRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.editpost.EditPostRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.MessageDetailsRoute
import com.aldavio.velrilix.ui.routes.userclass.UserClassRoute
import com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollclasses.EnrollIntoClassRoute
import com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents.EnrollStudentsRoute
import com.aldavio.velrilix.ui.routes.userclass.enrolledstudents.EnrolledStudentsRoute
import com.aldavio.velrilix.ui.routes.userclass.studentleavingclass.StudentsLeavingClassRoute
import com.aldavio.velrilix.ui.routes.usermessaging.MessageBoardsListRoute
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingRoute
import com.aldavio.velrilix.ui.routes.videosession.bookvideosession.BookVideoSessionRoute
import com.aldavio.velrilix.ui.routes.videosession.detail.SessionDetailRoute
import com.aldavio.velrilix.ui.routes.videosession.sessionpreferences.SessionPreferencesRoute
import com.aldavio.velrilix.ui.routes.videosession.upcomingsessions.UpcomingSessionsRoute
import com.aldavio.velrilix.ui.routes.videosession.videosessioncall.VideoSessionRoute
import com.aldavio.velrilix.ui.routes.videosession.videosessioncallended.VideoSessionCallEndedRoute

@Composable
internal fun NavigationComponent(
    navHostController: NavHostController,
    tabs: Array<BottomNavTabs>
) {
    // startDestination is a plain string, so it must equal the route that SplashRoute registers
    // below. If they differ, the graph has no valid start and NavHost throws when the graph is
    // set.
    NavHost(
        navController = navHostController,
        startDestination = SplashRoute.route.name,
    ) {
        // Splash sits at the top level so it can serve as the start destination. The sign-in block
        // that follows is a nested graph reached through the route "signInGraph", and navigating
        // to it opens EnterPhoneNumberRoute, so addSignInRoutes must register a destination with
        // exactly that route name. Because those screens are children of the nested graph, popping
        // up to "signInGraph" inclusively removes the whole sign-in flow from the back stack in
        // one step.
        SplashRoute.composable(this, navHostController)

        /* graphs -------------------------------------------------------------------------------*/

        navigation(
            startDestination = EnterPhoneNumberRoute.route.name,
            route = "signInGraph",
            builder = {
                addSignInRoutes(navHostController)
            },
        )

        // The onboarding routes are top-level destinations, not children of signInGraph, so
        // popping up to that graph's route does not affect them.
        EnterNameRoute.composable(this, navHostController)
        InputRoleRoute.composable(this, navHostController)
        InputGradeRoute.composable(this, navHostController)
        AddProfilePhotoRoute.composable(this, navHostController)
        AddVerificationIdRoute.composable(this, navHostController)
        AllowLocationRoute.composable(this, navHostController)
        // DebugRoute is registered with no condition, like every other screen in this graph.
        DebugRoute.composable(this, navHostController)

        // Registration order below does not change which screen shows. It matters only when two
        // route objects share a route string, and in that case the later call replaces the earlier
        // destination in this graph.
        HomeRoute.composable(this, navHostController)
        ProfileRoute.composable(this, navHostController)
        EditProfileRoute.composable(this, navHostController)
        EditPublicIdRoute.composable(this, navHostController)
        EditUserGradeRoute.composable(this, navHostController)
        MatchProfileRoute.composable(this, navHostController)
        MatchConversationRoute.composable(this, navHostController)
        ConversationCallRoute.composable(this, navHostController)
        UserClassRoute.composable(this, navHostController)
        EnrolledStudentsRoute.composable(this, navHostController)
        // Class topic, quiz and discussion-board screens are flat siblings too. Any nesting
        // suggested by their package names does not exist in the graph, and back stack depth comes
        // only from the order in which screens are navigated to.
        ClassTopicRoute.composable(this, navHostController)
        AddQuizGameRoute.composable(this, navHostController)
        PlayQuizGameRoute.composable(this, navHostController)
        QuizGameLeaderboardRoute.composable(this, navHostController)
        TopicDiscussionBoardRoute.composable(this, navHostController)
        MessageDetailsRoute.composable(this, navHostController)
        AddPostRoute.composable(this, navHostController)
        EditPostRoute.composable(this, navHostController)
        AddQuestionRoute.composable(this, navHostController)
        AddSkillTaskRoute.composable(this, navHostController)
        AddImagesRoute.composable(this, navHostController)
        AddPdfsRoute.composable(this, navHostController)
        AddYoutubeNoteRoute.composable(this, navHostController)
        AddLectureTextRoute.composable(this, navHostController)
        AddLectureFileRoute.composable(this, navHostController)
        AddClassTopicRoute.composable(this, navHostController)
        EditTopicRoute.composable(this, navHostController)
        AddUserClassRoute.composable(this, navHostController)
        EditUserClassRoute.composable(this, navHostController)
        // Discovery and enrollment screens. Here as elsewhere, any argument a route declares must
        // be supplied in the route string the caller navigates to, since this function passes each
        // route only the builder and the controller.
        DiscoverStudentsRoute.composable(this, navHostController)
        EnrollStudentsRoute.composable(this, navHostController)
        EnrollIntoClassRoute.composable(this, navHostController)
        DiscoverClassesRoute.composable(this, navHostController)
        StudentsLeavingClassRoute.composable(this, navHostController)
        DiscoverStudentProfileDetailsRoute.composable(this, navHostController)
        DiscoverClassProfileDetailsRoute.composable(this, navHostController)
        // Each video session screen is registered as its own top-level destination, so moving
        // between them pushes onto the same back stack as the rest of the app.
        BookVideoSessionRoute.composable(this, navHostController)
        SessionDetailRoute.composable(this, navHostController)
        VideoSessionRoute.composable(this, navHostController)
        UpcomingSessionsRoute.composable(this, navHostController)
        SessionPreferencesRoute.composable(this, navHostController)
        VideoSessionCallEndedRoute.composable(this, navHostController)
        // School pages and their message details are separate destinations. Returning from a
        // detail screen pops back to whatever entry preceded it, not to a parent graph.
        SchoolPageRoute.composable(this, navHostController)
        SchoolDiscussionBoardRoute.composable(this, navHostController)
        SchoolMessageDetailsRoute.composable(this, navHostController)
        SchoolMessageEditOrDeleteRoute.composable(this, navHostController)
        MessageBoardsListRoute.composable(this, navHostController)
        UserMessagingRoute.composable(this, navHostController)
        // Dashboard, earnings and bank details screens are registered at the same level as the
        // home screen.
        DashboardRoute.composable(this, navHostController)
        EarningsPerMonthRoute.composable(this, navHostController)
        BankDetailsRoute.composable(this, navHostController)

        // Community post and support chat come last in code order only; they are reachable from
        // anywhere in the graph like every other sibling.
        CommunityPostRoute.composable(this, navHostController)
        SupportChatRoute.composable(this, navHostController)
    }
}
