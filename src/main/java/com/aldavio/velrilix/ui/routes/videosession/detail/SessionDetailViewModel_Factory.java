/*
 * Creates SessionDetailViewModel objects for Hilt from eight providers, among them a saved state
 * handle, dispatchers, a route navigator, an auth use case, three repositories and a Gson
 * instance. Building the factory only keeps the providers; each get call reads every provider once
 * and passes the results to newInstance, which calls the view model constructor. Because that
 * constructor runs on every call, each get returns a distinct view model.
 */
package com.aldavio.velrilix.ui.routes.videosession.detail;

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

/**
 * Keeps only the eight final provider fields, so the factory holds no per-request data and can be
 * reused across calls.
 */
public final class SessionDetailViewModel_Factory implements Factory<SessionDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VideoSessionRepository> videoSessionRepositoryProvider;

  private final Provider<UserMessagingRepository> userMessagingRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Copies the providers into fields without validating them; a null one surfaces as a
   * NullPointerException only when get dereferences it.
   */
  public SessionDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.videoSessionRepositoryProvider = videoSessionRepositoryProvider;
    this.userMessagingRepositoryProvider = userMessagingRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SessionDetailViewModel get() {
    // Provider values are fetched at call time, not at factory creation. The argument sequence
    // mirrors newInstance, so adding or reordering a constructor dependency means changing the
    // fields, constructor, create and this call together.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), authUseCaseProvider.get(), userRepositoryProvider.get(), videoSessionRepositoryProvider.get(), userMessagingRepositoryProvider.get(), gsonProvider.get());
  }

  /**
   * Static counterpart of the constructor that returns a new factory on each call without caching.
   */
  public static SessionDetailViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<AuthUseCase> authUseCaseProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<Gson> gsonProvider) {
    return new SessionDetailViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, authUseCaseProvider, userRepositoryProvider, videoSessionRepositoryProvider, userMessagingRepositoryProvider, gsonProvider);
  }

  /**
   * Lets a caller that already holds resolved values build the view model directly; this is the
   * only line that invokes its constructor.
   */
  public static SessionDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, AuthUseCase authUseCase,
      UserRepository userRepository, VideoSessionRepository videoSessionRepository,
      UserMessagingRepository userMessagingRepository, Gson gson) {
    return new SessionDetailViewModel(savedStateHandle, dispatchers, routeNavigator, authUseCase, userRepository, videoSessionRepository, userMessagingRepository, gson);
  }
}
