package com.aldavio.velrilix.ui.routes.classtopic

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.velrilix.android.data.model.QuizGame
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.User.UserClass
import com.velrilix.android.data.navigation.RouteNavigator
import com.velrilix.android.data.repository.QuizGameRepository
import com.velrilix.android.data.repository.TopicRepository
import com.velrilix.android.data.repository.UserRepository
import com.velrilix.android.data.usecase.AuthUseCase
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import com.aldavio.velrilix.ui.routes.addlecturefile.AddLectureFileRoute
import com.aldavio.velrilix.ui.routes.addlecturetext.AddLectureTextRoute
import com.aldavio.velrilix.ui.routes.classtopic.addquizgame.AddQuizGameRoute
import com.aldavio.velrilix.ui.routes.classtopic.edittopic.EditTopicRoute
import com.aldavio.velrilix.ui.routes.classtopic.quizgame.PlayQuizGameRoute
import com.aldavio.velrilix.ui.routes.classtopic.quizgame.QuizGameLeaderboardRoute
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.TopicDiscussionBoardRoute
import javax.inject.Inject
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Screen state holder for one topic of one class; it implements RouteNavigator by delegating to
 * the injected routeNavigator, so each navigateToRoute call below goes through that instance.
 */
class ClassTopicViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dispatchers: LocalDispatchers,
    private val authUseCase: AuthUseCase,
    private val routeNavigator: RouteNavigator,
    private val topicRepository: TopicRepository,
    private val userRepository: UserRepository,
    private val quizGameRepository: QuizGameRepository,
    private val gson: Gson,
) : ViewModel(), RouteNavigator by routeNavigator {

    /**
     * Assigned only by the init coroutine, after the topic is found in the class; the click
     * handlers read it together with user and userClass.
     */
    private lateinit var topic: UserClass.Topic

    /**
     * Set from the authenticated user before the class lookup, so it is assigned even when the
     * class or topic lookup fails.
     */
    private lateinit var user: User

    /**
     * Both ids come from the navigation arguments in savedStateHandle and stay fixed for the life
     * of this ViewModel.
     */
    private val topicId: String = ClassTopicRoute.getLectureId(savedStateHandle = savedStateHandle)
    private val userClassId: String =
        ClassTopicRoute.getUserClassId(savedStateHandle = savedStateHandle)

    private lateinit var userClass: UserClass

    private val mutableUiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(
        value = UiState()
    )

    /**
     * Recomputed on every read from the user and class fields. For example, a user with uid u1 in
     * a class whose teacher id is u1 and which has no students gets true.
     */
    private val canShowDiscussionBoard: Boolean
        get() {
            val isMemberOfClass = userClass.students.any { student ->
                student.id == user.uid
            } || userClass.teacher.id == user.uid
            return isMemberOfClass
        }

    init {
        // Each lookup below that fails sets errorLoadingClass and ends this coroutine, so the
        // later fields stay unassigned and no server refresh or quiz fetch happens.
        viewModelScope.launch(
            CoroutineName("classTopicViewModelInit") + dispatchers.default
        ) {
            val authenticatedUser: User = authUseCase.getAuthenticatedUser()
                ?: run {
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        errorLoadingClass = true,
                    )
                    return@launch
                }

            user = authenticatedUser

            // The class is looked up among the authenticated user's own classes by id, not fetched
            // separately.
            val userClass = authenticatedUser.userClasses.find { userClass ->
                userClass.id == userClassId
            } ?: run {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    errorLoadingClass = true,
                )
                return@launch
            }

            this@ClassTopicViewModel.userClass = userClass

            val topic = userClass.topics.find { topic ->
                topic.id == topicId
            } ?: run {
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    errorLoadingClass = true,
                )
                return@launch
            }

            this@ClassTopicViewModel.topic = topic

            // Publishes the locally held topic first, so the screen has content before the server
            // call returns; only the class teacher gets canAddQuizGames.
            mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                user = authenticatedUser,
                userClassTopic = topic,
                userClass = userClass,
                canShowDiscussionBoard = canShowDiscussionBoard,
                canAddQuizGames = userClass.teacher.id == user.uid
            )

            // On success the server copy replaces userClassTopic; on error it is only printed and
            // the local topic stays on screen.
            when (val result = topicRepository.getTopicFromServer(userClassId, topicId)) {
                is LocalResult.Success -> {
                    mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                        userClassTopic = result.data,
                    )
                }

                is LocalResult.Error -> {
                    println(result.throwable)
                }
            }

            // Quiz results are not read here; the collector in the second coroutine receives
            // whatever the repository flow emits.
            quizGameRepository.fetchQuizGames(
                topicId = topicId,
            )

        }
        // Runs alongside the init coroutine and does not wait for it, so quiz games can appear
        // even when loading the class fails.
        viewModelScope.launch(dispatchers.default) {
            // Requests the first 100 games, starting at skip 0.
            val quizzes = quizGameRepository.getQuizGamesFlow(
                topicId = topicId,
                skip = 0,
                count = 100
            )
            // Every emission replaces the whole quizGames list in the state.
            quizzes.collect { quizGames ->
                mutableUiStateFlow.value = mutableUiStateFlow.value.copy(
                    quizGames = quizGames,
                )
            }
        }
    }

    val uiStateFlow: MutableStateFlow<UiState> = mutableUiStateFlow

    fun onAddQuizGameClicked() {
        navigateToRoute(
            route = AddQuizGameRoute.route(
                topicID = topicId,
                classId = userClassId,
            )
        )
    }

    /**
     * The route uses the game's own topicId rather than the topicId field.
     */
    fun onQuizGameLeaderboardClicked(quizGame: QuizGame) {
        navigateToRoute(
            route = QuizGameLeaderboardRoute.route(
                topicID = quizGame.topicId,
                gameId = quizGame.id,
            )
        )
    }

    fun onQuizGameClicked(quizGame: QuizGame) {
        // Students of the class's grade without a leaderboard entry play the quiz, as the card's
        // play button allows; everyone else sees the leaderboard.
        if (user.role is User.Role.Student && user.grade == userClass.grade) {
            // True when the leaderboard is null, its users list is null, or no entry has the
            // user's uid; for example, a null leaderBoard makes the safe-call chain null, so the
            // comparison gives true and the quiz opens.
            val shouldTakeQuiz = quizGame.leaderBoard?.users?.firstOrNull { leaderBoardUser ->
                leaderBoardUser.userId == user.uid
            } == null

            if (shouldTakeQuiz) {
                navigateToRoute(
                    route = PlayQuizGameRoute.route(
                        topicID = quizGame.topicId,
                        gameId = quizGame.id,
                    )
                )
                return
            }
        }

        // Reached by non-students, students of another grade, and students who already have a
        // leaderboard entry.
        navigateToRoute(
            route = QuizGameLeaderboardRoute.route(
                topicID = quizGame.topicId,
                gameId = quizGame.id,
            )
        )
    }

    fun onDiscussionBoardClicked() {
        // The whole class and topic objects are passed into the route, not only their ids.
        navigateToRoute(
            route = TopicDiscussionBoardRoute.route(
                userClass = userClass,
                topic = topic,
            )
        )
    }

    fun onAddTextMediaClicked() {
        // The gson instance is passed with the user, class and topic to build this route.
        navigateToRoute(
            route = AddLectureTextRoute.route(
                gson = gson,
                user = user,
                userClass = userClass,
                topic = topic,
            )
        )
    }

    fun onAddFileMediaClicked() {
        // The topic is handed over as the route's lecture argument.
        navigateToRoute(
            route = AddLectureFileRoute.route(
                gson = gson,
                user = user,
                userClass = userClass,
                lecture = topic,
            )
        )
    }

    fun onEditClicked() {
        navigateToRoute(
            route = EditTopicRoute.route(
                gson = gson,
                user = user,
                userClass = userClass,
                topic = topic,
            )
        )
    }

    /**
     * Immutable snapshot; every update above copies the current value and changes only the named
     * fields, so the list and any unrelated flags persist across updates.
     */
    data class UiState(
        val user: User? = null,
        val errorLoadingClass: Boolean = false,
        val userClassTopic: UserClass.Topic? = null,
        val userClass: UserClass? = null,
        val canShowDiscussionBoard: Boolean = false,
        val canAddQuizGames: Boolean = false,
        val quizGames: List<QuizGame>? = null,
    )
}
