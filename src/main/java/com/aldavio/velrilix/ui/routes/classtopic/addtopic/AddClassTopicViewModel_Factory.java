/*
 * Builds AddClassTopicViewModel instances for the dependency graph. The constructor keeps eight
 * providers, and get() resolves each one and forwards the values to newInstance, which invokes the
 * ViewModel constructor. The graph obtains the factory through create(), while newInstance() suits
 * callers holding ready-made dependencies. No result is cached, so each get() produces a separate
 * ViewModel.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addtopic;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.ClassRepository;
import com.velrilix.android.data.repository.TopicRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddClassTopicViewModel_Factory implements Factory<AddClassTopicViewModel> {
  /**
   * All eight providers are stored unresolved. Lookups therefore happen per get() call rather than
   * once when the factory is created.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<TopicRepository> topicRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<ClassRepository> classRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public AddClassTopicViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<TopicRepository> topicRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<ClassRepository> classRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.topicRepositoryProvider = topicRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.classRepositoryProvider = classRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AddClassTopicViewModel get() {
    // Values are resolved in constructor-parameter order. Whether repositories or Gson are shared
    // across ViewModels depends on the providers' scopes, not on this factory.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), topicRepositoryProvider.get(), userRepositoryProvider.get(), authUseCaseProvider.get(), classRepositoryProvider.get(), gsonProvider.get());
  }

  public static AddClassTopicViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<TopicRepository> topicRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<ClassRepository> classRepositoryProvider, Provider<Gson> gsonProvider) {
    return new AddClassTopicViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, topicRepositoryProvider, userRepositoryProvider, authUseCaseProvider, classRepositoryProvider, gsonProvider);
  }

  /**
   * The argument order mirrors the AddClassTopicViewModel constructor, with authUseCase sixth and
   * classRepository seventh, unlike the ClassTopicViewModel factory where authUseCase is third.
   * Distinct parameter types turn any reordering into a compile error.
   */
  public static AddClassTopicViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      TopicRepository topicRepository, UserRepository userRepository, AuthUseCase authUseCase,
      ClassRepository classRepository, Gson gson) {
    return new AddClassTopicViewModel(savedStateHandle, dispatchers, routeNavigator, topicRepository, userRepository, authUseCase, classRepository, gson);
  }
}
