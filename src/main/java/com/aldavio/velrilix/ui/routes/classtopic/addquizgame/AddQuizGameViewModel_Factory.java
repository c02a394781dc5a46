/*
 * Builds AddQuizGameViewModel instances for the dependency graph. The constructor stores seven
 * providers, and get() resolves each one and passes the results through newInstance to the
 * ViewModel constructor. create() is the static entry point the graph uses to obtain the factory.
 * newInstance() also lets code that already holds the dependencies build the ViewModel directly.
 * Nothing is cached between calls, so each get() returns a separate ViewModel.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.QuizGameRepository;
import com.velrilix.android.data.repository.UserMessagingRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddQuizGameViewModel_Factory implements Factory<AddQuizGameViewModel> {
  /**
   * Each provider field is final and set once in the constructor. get() calls each one again every
   * time, so a new ViewModel receives whatever instance the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<QuizGameRepository> quizGameRepositoryProvider;

  private final Provider<UserMessagingRepository> userMessagingRepositoryProvider;

  public AddQuizGameViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<QuizGameRepository> quizGameRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.quizGameRepositoryProvider = quizGameRepositoryProvider;
    this.userMessagingRepositoryProvider = userMessagingRepositoryProvider;
  }

  @Override
  public AddQuizGameViewModel get() {
    // Provider values are fetched left to right in the same order newInstance expects them. An
    // unscoped provider may hand back a new object on each call.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), userRepositoryProvider.get(), quizGameRepositoryProvider.get(), userMessagingRepositoryProvider.get());
  }

  public static AddQuizGameViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<QuizGameRepository> quizGameRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider) {
    return new AddQuizGameViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, userRepositoryProvider, quizGameRepositoryProvider, userMessagingRepositoryProvider);
  }

  /**
   * Here routeNavigator comes before authUseCase, the reverse of the ClassTopicViewModel factory,
   * so the order must follow this ViewModel's own constructor. Because each of the seven types is
   * distinct, a mismatch fails compilation instead of passing the wrong object.
   */
  public static AddQuizGameViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, AuthUseCase authUseCase,
      UserRepository userRepository, QuizGameRepository quizGameRepository,
      UserMessagingRepository userMessagingRepository) {
    return new AddQuizGameViewModel(savedStateHandle, dispatchers, routeNavigator, authUseCase, userRepository, quizGameRepository, userMessagingRepository);
  }
}
