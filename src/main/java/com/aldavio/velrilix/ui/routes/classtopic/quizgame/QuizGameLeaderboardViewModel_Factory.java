/*
 * Builds QuizGameLeaderboardViewModel instances from seven providers: saved state, dispatchers,
 * Gson, auth use case, route navigator, user repository and quiz game repository. get() resolves
 * all seven and passes them to newInstance(), the only place the constructor is called. create()
 * stores the providers without resolving them. The parameter order differs from the edit topic
 * factory, with Gson third and auth fourth, so the lists here must not be aligned by copying that
 * file.
 */
package com.aldavio.velrilix.ui.routes.classtopic.quizgame;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.QuizGameRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuizGameLeaderboardViewModel_Factory implements Factory<QuizGameLeaderboardViewModel> {
  /**
   * Stored as providers so each get() resolves fresh values; any sharing comes from the provider's
   * scope, not from this class.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<QuizGameRepository> quizGameRepositoryProvider;

  public QuizGameLeaderboardViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider, Provider<Gson> gsonProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<QuizGameRepository> quizGameRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.gsonProvider = gsonProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.quizGameRepositoryProvider = quizGameRepositoryProvider;
  }

  @Override
  public QuizGameLeaderboardViewModel get() {
    // Resolves each of the seven providers once per call, in constructor order, and always yields
    // a new view model object.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), gsonProvider.get(), authUseCaseProvider.get(), routeNavigatorProvider.get(), userRepositoryProvider.get(), quizGameRepositoryProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved here, so building the factory does not touch the
   * repositories or the auth use case.
   */
  public static QuizGameLeaderboardViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider, Provider<Gson> gsonProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<QuizGameRepository> quizGameRepositoryProvider) {
    return new QuizGameLeaderboardViewModel_Factory(savedStateHandleProvider, dispatchersProvider, gsonProvider, authUseCaseProvider, routeNavigatorProvider, userRepositoryProvider, quizGameRepositoryProvider);
  }

  /**
   * Positional arguments must keep the constructor's order: handle, dispatchers, Gson, auth use
   * case, navigator, user repository, quiz game repository.
   */
  public static QuizGameLeaderboardViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, Gson gson, AuthUseCase authUseCase,
      RouteNavigator routeNavigator, UserRepository userRepository,
      QuizGameRepository quizGameRepository) {
    return new QuizGameLeaderboardViewModel(savedStateHandle, dispatchers, gson, authUseCase, routeNavigator, userRepository, quizGameRepository);
  }
}
