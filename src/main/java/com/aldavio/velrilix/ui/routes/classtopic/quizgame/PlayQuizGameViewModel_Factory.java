/*
 * Builds PlayQuizGameViewModel instances from four providers: saved state, dispatchers, route
 * navigator and quiz game repository. get() resolves every provider and hands the values to
 * newInstance(), which is the single place the constructor is called. create() only wraps the
 * providers, so no dependency is obtained until a view model is requested.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.QuizGameRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayQuizGameViewModel_Factory implements Factory<PlayQuizGameViewModel> {
  /**
   * Providers are kept rather than resolved values, so each get() receives whatever the binding
   * currently supplies.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<QuizGameRepository> quizGameRepositoryProvider;

  public PlayQuizGameViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<QuizGameRepository> quizGameRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.quizGameRepositoryProvider = quizGameRepositoryProvider;
  }

  @Override
  public PlayQuizGameViewModel get() {
    // One provider call per dependency on each get(), and a new view model object on every call.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), quizGameRepositoryProvider.get());
  }

  public static PlayQuizGameViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<QuizGameRepository> quizGameRepositoryProvider) {
    return new PlayQuizGameViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, quizGameRepositoryProvider);
  }

  /**
   * The parameter order must match the PlayQuizGameViewModel constructor exactly.
   */
  public static PlayQuizGameViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      QuizGameRepository quizGameRepository) {
    return new PlayQuizGameViewModel(savedStateHandle, dispatchers, routeNavigator, quizGameRepository);
  }
}
