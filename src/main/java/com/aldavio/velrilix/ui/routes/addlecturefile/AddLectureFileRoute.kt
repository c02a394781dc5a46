/*
 * Defines a navigation route for adding a file to a lecture. It packs a user, a class and a topic
 * into the route path as escaped Gson JSON, and unpacks them from a SavedStateHandle on the other
 * side. route() builds the path, and the get functions read the arguments back by reversing the
 * same three character substitutions. Content collects the view model's UI, media and
 * upload-progress flows. It opens a system content picker whose result goes to the view model, and
 * chooses between a loading screen and the form scaffold based on upload progress.
 */
package com.aldavio.velrilix.ui.routes.addlecturefile

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velrilix.android.data.model.User
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.aldavio.velrilix.ui.routes.addlecturefile.AddLectureFileViewModel.AddMediaState
import com.aldavio.velrilix.ui.routes.addlecturefile.AddLectureFileViewModel.UiState
import com.aldavio.velrilix.ui.routes.addlecturefile.AddLectureFileViewModel.UploadProgress
import timber.log.Timber

object AddLectureFileRoute : NavRoute<AddLectureFileViewModel> {
	override val route: NavigationRoute = NavigationRoute("addLectureFile/{lecture}/{class}/{user}")

	/**
	 * Each of the three path segments is declared as a plain string; the get functions below do
	 * the JSON decoding.
	 */
	override val arguments: List<NamedNavArgument>
		get() = listOf(
			navArgument(USER_ARG) { type = NavType.StringType },
			navArgument(ARG_CLASS) { type = NavType.StringType },
			navArgument(ARG_LECTURE) { type = NavType.StringType }
		)

	fun getUser(gson: Gson, savedStateHandle: SavedStateHandle): User {
		// The !! throws if the user argument is absent, so this depends on a back stack entry
		// whose path was built by route().
		val userString: String = savedStateHandle[USER_ARG]!!
		val user = userString
			.replace("20safwhigreuserclass20", "/")
			.replace("percentperecnt", "%")
			.replace("questionmark", "?")
		// Parse as a teacher first and fall back to a student
		return try {
			gson.fromJson(user, User.Teacher::class.java)
		} catch (e: JsonParseException) {
			// A JsonParseException from the teacher parse is logged and swallowed; an exception
			// from the student parse reaches the caller.
			Timber.e(e)
			gson.fromJson(user, User.Student::class.java)
		}
	}

	fun getLecture(gson: Gson, savedStateHandle: SavedStateHandle): User.UserClass.Topic {
		val lectureString: String = savedStateHandle[ARG_LECTURE]!!
		// Tokens are swapped back to their original characters, e.g. a title "Q?" travels as
		// "Qquestionmark" and returns as "Q?".
		val lecture = lectureString
			.replace("percentperecnt", "%")
			.replace("questionmark", "?")
			.replace("20safwhigreuserclass20", "/")
		return gson.fromJson(
			lecture,
			User.UserClass.Topic::class.java
		)
	}

	fun getUserClass(gson: Gson, savedStateHandle: SavedStateHandle): User.UserClass {
		val userClassString: String = savedStateHandle[ARG_CLASS]!!
		val userClass = userClassString
			.replace("percentperecnt", "%")
			.replace("questionmark", "?")
			.replace("20safwhigreuserclass20", "/")
		return gson.fromJson(
			userClass,
			User.UserClass::class.java
		)
	}

	/**
	 * Serializes each object to JSON, escapes it, and substitutes it into the matching placeholder
	 * of the route pattern; the get functions above read those segments back.
	 */
	fun route(
		gson: Gson,
		user: User,
		userClass: User.UserClass,
		lecture: User.UserClass.Topic
	): NavigationRoute {
		// Escape characters that would break the route path
		val userClassJson = gson.toJson(userClass)
			.replace("/", "20safwhigreuserclass20")
			.replace("%", "percentperecnt")
			.replace("?", "questionmark")

		val userJson = gson.toJson(user)
			.replace("/", "20safwhigreuserclass20")
			.replace("%", "percentperecnt")
			.replace("?", "questionmark")

		val lectureJson = gson.toJson(lecture)
			.replace("/", "20safwhigreuserclass20")
			.replace("%", "percentperecnt")
			.replace("?", "questionmark")

		// Placeholders are replaced by name, so the segment order in the pattern, not the order of
		// these calls, decides the path layout.
		return NavigationRoute(
			route.name
				.replace("{lecture}", lectureJson)
				.replace("{$USER_ARG}", userJson)
				.replace("{$ARG_CLASS}", userClassJson)
		)
	}

	private const val ARG_CLASS = "class"

	private const val ARG_LECTURE = "lecture"
	@Composable override fun viewModel(): AddLectureFileViewModel = hiltViewModel()

	@Composable override fun Content(viewModel: AddLectureFileViewModel) {
		val uiState = viewModel.uiStateFlow.collectAsState()
		val addMediaState = viewModel.addMediaState.collectAsState()
		val uploadProgress = viewModel.uploadProgressLiveData.collectAsState()

		val context = LocalContext.current

		// GetContent takes a MIME type string when launched; a cancelled pick yields a null Uri,
		// which is dropped so the view model only receives real selections.
		val launcher =
			rememberLauncherForActivityResult(
				ActivityResultContracts.GetContent(),
				onResult = { uri -> uri?.let { viewModel.onAddFileMediaClicked(it) } }
			)

		// Error still renders the form after the toast so the user stays on the screen; only
		// Loading replaces the form with a full-screen loading surface.
		when (uploadProgress.value) {
			is UploadProgress.Error -> {
				Toast.makeText(context, "Error uploading media", Toast.LENGTH_SHORT).show()
				Content(model = viewModel, uiState, launcher, addMediaState)
			}
			UploadProgress.Loading -> LoadingView()
			UploadProgress.Idle -> {
				Content(model = viewModel, uiState, launcher, addMediaState)
			}
		}
	}

	@Composable
	private fun Content(
		model: AddLectureFileViewModel,
		uiState: State<UiState>,
		launcher: ManagedActivityResultLauncher<String, Uri?>,
		addMediaState: State<AddMediaState>
	) {
		// The back icon delegates to the view model's navigateUp, and the body receives the
		// scaffold padding so content is laid out below the top bar.
		Scaffold(
			topBar = {
				TopAppBar(
					title = { topBarTitle() },
					navigationIcon = {
						IconButton(
							onClick = model::navigateUp,
							content = { navIcon() }
						)
					}
				)
			}
		) { padding -> addLectureContent(padding, uiState, launcher, addMediaState, model) }
	}

	@Composable
	fun LoadingView() {
		Surface(modifier = Modifier.fillMaxSize()) { loadingContent() }
	}

	private const val USER_ARG = "user"
}
