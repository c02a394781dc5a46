/*
 * Creates VideoSessionCallEndedViewModel objects from eight injected dependencies. The constructor
 * stores a Provider for each. get() resolves them all and passes them to newInstance, which calls
 * the view model constructor. create() is the static way to wire the providers in, and newInstance
 * builds a view model from values already resolved.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncallended;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.UserMessagingRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.repository.VideoSessionRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSessionCallEndedViewModel_Factory implements Factory<VideoSessionCallEndedViewModel> {
  /**
   * Both the SavedStateHandle and the Gson instance come through Providers and are only fetched
   * when get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Gson is the second constructor argument here, while in UpcomingSessionsViewModel_Factory it
   * comes last, so keep each class's own order.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VideoSessionRepository> videoSessionRepositoryProvider;

  private final Provider<UserMessagingRepository> userMessagingRepositoryProvider;

  public VideoSessionCallEndedViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Gson> gsonProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.gsonProvider = gsonProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.videoSessionRepositoryProvider = videoSessionRepositoryProvider;
    this.userMessagingRepositoryProvider = userMessagingRepositoryProvider;
  }

  @Override
  public VideoSessionCallEndedViewModel get() {
    // Reads all eight providers in constructor order on each call and returns a new view model
    // every time. The order runs: saved state, Gson, dispatchers, navigator, auth, user
    // repository, session repository, messaging repository.
    return newInstance(savedStateHandleProvider.get(), gsonProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), userRepositoryProvider.get(), videoSessionRepositoryProvider.get(), userMessagingRepositoryProvider.get());
  }

  /**
   * Does the same as the constructor; each argument must be the provider for the matching
   * parameter position.
   */
  public static VideoSessionCallEndedViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Gson> gsonProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider) {
    return new VideoSessionCallEndedViewModel_Factory(savedStateHandleProvider, gsonProvider, dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, userRepositoryProvider, videoSessionRepositoryProvider, userMessagingRepositoryProvider);
  }

  /**
   * Parameter order mirrors the VideoSessionCallEndedViewModel constructor, so a change to that
   * signature must also be made here, in get() and in create().
   */
  public static VideoSessionCallEndedViewModel newInstance(SavedStateHandle savedStateHandle,
      Gson gson, LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      AuthUseCase authUseCase, UserRepository userRepository,
      VideoSessionRepository videoSessionRepository,
      UserMessagingRepository userMessagingRepository) {
    return new VideoSessionCallEndedViewModel(savedStateHandle, gson, dispatchers, routeNavigator, authUseCase, userRepository, videoSessionRepository, userMessagingRepository);
  }
}
