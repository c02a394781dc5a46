/*
 * Builds ClassTopicViewModel instances for the dependency graph. The constructor stores one
 * Provider per dependency. get() then pulls a value from each of the eight providers and hands
 * them to newInstance, which calls the ViewModel constructor. create() is the static entry point
 * the graph uses to build the factory, and newInstance() serves callers that already hold resolved
 * dependencies. The factory keeps no state beyond its providers and caches nothing, so every get()
 * call constructs a new ViewModel.
 */
package com.aldavio.velrilix.ui.routes.classtopic;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.QuizGameRepository;
import com.velrilix.android.data.repository.TopicRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClassTopicViewModel_Factory implements Factory<ClassTopicViewModel> {
  /**
   * Like the other seven providers, this one stays unresolved until get() runs. Each dependency is
   * therefore looked up per ViewModel rather than once when the factory is built.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<TopicRepository> topicRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<QuizGameRepository> quizGameRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public ClassTopicViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<TopicRepository> topicRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<QuizGameRepository> quizGameRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.topicRepositoryProvider = topicRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.quizGameRepositoryProvider = quizGameRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ClassTopicViewModel get() {
    // Providers are resolved in constructor-parameter order. Whether a dependency comes back
    // shared or fresh depends on that provider's own scoping, not on this factory.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), authUseCaseProvider.get(), routeNavigatorProvider.get(), topicRepositoryProvider.get(), userRepositoryProvider.get(), quizGameRepositoryProvider.get(), gsonProvider.get());
  }

  public static ClassTopicViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<TopicRepository> topicRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<QuizGameRepository> quizGameRepositoryProvider, Provider<Gson> gsonProvider) {
    return new ClassTopicViewModel_Factory(savedStateHandleProvider, dispatchersProvider, authUseCaseProvider, routeNavigatorProvider, topicRepositoryProvider, userRepositoryProvider, quizGameRepositoryProvider, gsonProvider);
  }

  /**
   * The argument order must match the ClassTopicViewModel constructor exactly, with authUseCase
   * third and topicRepository fifth. All eight parameter types differ, so a reordered constructor
   * surfaces as a compile error rather than a silent swap.
   */
  public static ClassTopicViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, AuthUseCase authUseCase, RouteNavigator routeNavigator,
      TopicRepository topicRepository, UserRepository userRepository,
      QuizGameRepository quizGameRepository, Gson gson) {
    return new ClassTopicViewModel(savedStateHandle, dispatchers, authUseCase, routeNavigator, topicRepository, userRepository, quizGameRepository, gson);
  }
}
