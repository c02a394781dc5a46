/*
 * Builds a HomeViewModel from fourteen dependencies: the saved state handle, dispatchers,
 * navigator, settings, Gson, eight repositories and an auth use case. The factory stores one
 * Provider per dependency. Each get() call resolves all fourteen and passes them to newInstance,
 * which calls the view model's constructor. create is a static wrapper around the constructor, and
 * newInstance accepts values that are already resolved. The parameter order here differs from the
 * discover factories: the route navigator and user repository come before the settings manager.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.manager.SettingsManager;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.CommunityRepository;
import com.velrilix.android.data.repository.DashboardRepository;
import com.velrilix.android.data.repository.MatchesRepository;
import com.velrilix.android.data.repository.NotificationRepository;
import com.velrilix.android.data.repository.UnauthenticatedRepository;
import com.velrilix.android.data.repository.UserMessagingRepository;
import com.velrilix.android.data.repository.UserRepository;
import com.velrilix.android.data.repository.VideoSessionRepository;
import com.velrilix.android.data.usecase.AuthUseCase;
import com.velrilix.android.data.utils.LocalDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  // Each field is read only inside get(), so constructing the factory resolves nothing; how long
  // each dependency lives depends on its own binding.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  // The order of these fields follows the constructor and newInstance parameters. All three lists
  // put the navigator third and the settings manager fifth.
  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<MatchesRepository> matchesRepositoryProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  private final Provider<UserMessagingRepository> userMessagingRepositoryProvider;

  // The only use-case type among the dependencies; every other field except the dispatchers,
  // navigator, settings, saved state and Gson holds a repository.
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<UnauthenticatedRepository> unauthenticatedRepositoryProvider;

  private final Provider<VideoSessionRepository> videoSessionRepositoryProvider;

  private final Provider<DashboardRepository> dashboardRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  // The providers are assigned as given, with no null check. A null provider makes get() throw a
  // NullPointerException when its turn comes, not this constructor.
  public HomeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<MatchesRepository> matchesRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<UnauthenticatedRepository> unauthenticatedRepositoryProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.matchesRepositoryProvider = matchesRepositoryProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.userMessagingRepositoryProvider = userMessagingRepositoryProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.unauthenticatedRepositoryProvider = unauthenticatedRepositoryProvider;
    this.videoSessionRepositoryProvider = videoSessionRepositoryProvider;
    this.dashboardRepositoryProvider = dashboardRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  // Each call performs fourteen provider lookups and builds one new HomeViewModel. Lookups run
  // left to right, so for example a failure in the auth use case provider (ninth) happens after
  // the first eight providers have been asked and before the last five are.
  @Override
  public HomeViewModel get() {
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), userRepositoryProvider.get(), settingsManagerProvider.get(), matchesRepositoryProvider.get(), communityRepositoryProvider.get(), userMessagingRepositoryProvider.get(), authUseCaseProvider.get(), notificationRepositoryProvider.get(), unauthenticatedRepositoryProvider.get(), videoSessionRepositoryProvider.get(), dashboardRepositoryProvider.get(), gsonProvider.get());
  }

  // Forwards its fourteen providers to the constructor in the same order. Swapping two arguments
  // of the same type would not be caught by the compiler, so positions must be kept in step.
  public static HomeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<MatchesRepository> matchesRepositoryProvider,
      Provider<CommunityRepository> communityRepositoryProvider,
      Provider<UserMessagingRepository> userMessagingRepositoryProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<UnauthenticatedRepository> unauthenticatedRepositoryProvider,
      Provider<VideoSessionRepository> videoSessionRepositoryProvider,
      Provider<DashboardRepository> dashboardRepositoryProvider, Provider<Gson> gsonProvider) {
    return new HomeViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, userRepositoryProvider, settingsManagerProvider, matchesRepositoryProvider, communityRepositoryProvider, userMessagingRepositoryProvider, authUseCaseProvider, notificationRepositoryProvider, unauthenticatedRepositoryProvider, videoSessionRepositoryProvider, dashboardRepositoryProvider, gsonProvider);
  }

  // Used by get() and by any caller that already holds the fourteen values. No provider is
  // involved, so the view model receives exactly the objects passed, in constructor order.
  public static HomeViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator, UserRepository userRepository,
      SettingsManager settingsManager, MatchesRepository matchesRepository,
      CommunityRepository communityRepository, UserMessagingRepository userMessagingRepository,
      AuthUseCase authUseCase, NotificationRepository notificationRepository,
      UnauthenticatedRepository unauthenticatedRepository,
      VideoSessionRepository videoSessionRepository, DashboardRepository dashboardRepository,
      Gson gson) {
    return new HomeViewModel(savedStateHandle, dispatchers, routeNavigator, userRepository, settingsManager, matchesRepository, communityRepository, userMessagingRepository, authUseCase, notificationRepository, unauthenticatedRepository, videoSessionRepository, dashboardRepository, gson);
  }
}
