/*
 * Creates VideoSessionViewModel objects from seven injected dependencies, the first being a
 * SavedStateHandle. The constructor stores one Provider for each. get() pulls a value from every
 * provider in order and passes them to newInstance, which calls the view model constructor.
 * create() is the static way to wire the providers in, and newInstance builds a view model
 * directly from values already resolved.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall;

import androidx.lifecycle.SavedStateHandle;

import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.UserMessagingRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.repository.VideoSessionRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSessionViewModel_Factory implements Factory<VideoSessionViewModel> {
  /**
   * The SavedStateHandle arrives through a Provider like the other dependencies, so the handle is
   * only fetched when get() runs.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VideoSessionRepository> videoSessionRepositoryProvider;

  private final Provider<UserMessagingRepository> userMessagingRepositoryProvider;

  public VideoSessionViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.videoSessionRepositoryProvider = videoSessionRepositoryProvider;
    this.userMessagingRepositoryProvider = userMessagingRepositoryProvider;
  }

  @Override
  public VideoSessionViewModel get() {
    // All seven providers are read on each call, in the constructor's parameter order, and each
    // call returns a new view model.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), userRepositoryProvider.get(), videoSessionRepositoryProvider.get(), userMessagingRepositoryProvider.get());
  }

  /**
   * Does the same as the constructor; argument positions must match it, because several parameters
   * are repositories and a swap would only compile if the types also matched.
   */
  public static VideoSessionViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider) {
    return new VideoSessionViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, userRepositoryProvider, videoSessionRepositoryProvider, userMessagingRepositoryProvider);
  }

  /**
   * Parameter order matches the VideoSessionViewModel constructor exactly, so a change to that
   * signature must also be made here, in get() and in create().
   */
  public static VideoSessionViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, AuthUseCase authUseCase,
      UserRepository userRepository, VideoSessionRepository videoSessionRepository,
      UserMessagingRepository userMessagingRepository) {
    return new VideoSessionViewModel(savedStateHandle, dispatchers, routeNavigator, authUseCase, userRepository, videoSessionRepository, userMessagingRepository);
  }
}
