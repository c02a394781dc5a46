/*
 * Builds AddLectureFileViewModel instances for dependency injection. The factory keeps one
 * provider per constructor dependency, supplied through create or the constructor. Each get call
 * asks every provider for a value at that moment and passes the values to newInstance, which calls
 * the view model constructor. Callers that already hold the six values can call newInstance
 * directly and skip the providers.
 */
package com.aldavio.velrilix.ui.routes.addlecturefile;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.TopicRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddLectureFileViewModel_Factory implements Factory<AddLectureFileViewModel> {
  /**
   * Providers are stored rather than their values, so no dependency is resolved until get runs,
   * and the six provider fields are read only there.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<TopicRepository> topicRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public AddLectureFileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<TopicRepository> topicRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.topicRepositoryProvider = topicRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AddLectureFileViewModel get() {
    // Every call builds a new view model; whether its dependencies are shared between calls
    // depends only on what each provider returns. The order of the provider calls must match
    // newInstance's parameter order.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), topicRepositoryProvider.get(), userRepositoryProvider.get(), gsonProvider.get());
  }

  /**
   * Does the same as the public constructor and caches nothing, so two calls give two separate
   * factories.
   */
  public static AddLectureFileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<TopicRepository> topicRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<Gson> gsonProvider) {
    return new AddLectureFileViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, topicRepositoryProvider, userRepositoryProvider, gsonProvider);
  }

  /**
   * Arguments follow the view model constructor's order exactly: saved state handle, dispatchers,
   * navigator, topic repository, user repository, then Gson.
   */
  public static AddLectureFileViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      TopicRepository topicRepository, UserRepository userRepository, Gson gson) {
    return new AddLectureFileViewModel(savedStateHandle, dispatchers, routeNavigator, topicRepository, userRepository, gson);
  }
}
