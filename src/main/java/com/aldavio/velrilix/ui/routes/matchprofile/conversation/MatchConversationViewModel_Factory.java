/*
 * Creates MatchConversationViewModel instances from five injected providers. The constructor
 * stores the providers. get() resolves each one at call time and forwards the values to
 * newInstance, which invokes the view model constructor. create is a static shortcut that wraps
 * the same five providers in a new factory. Nothing is cached between calls, so each get() returns
 * a distinct view model.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.conversation;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.MatchesRepository;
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
public final class MatchConversationViewModel_Factory implements Factory<MatchConversationViewModel> {
  // Each dependency is kept as a provider so it is resolved on every get() call rather than once
  // when the factory is built.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<MatchesRepository> matchesRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public MatchConversationViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<MatchesRepository> matchesRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.matchesRepositoryProvider = matchesRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MatchConversationViewModel get() {
    // The providers are resolved in constructor parameter order: SavedStateHandle, dispatchers,
    // navigator, matches repository, then Gson. If any provider throws, no view model is built.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), matchesRepositoryProvider.get(), gsonProvider.get());
  }

  public static MatchConversationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<MatchesRepository> matchesRepositoryProvider, Provider<Gson> gsonProvider) {
    // Builds a new factory on each call. Unlike the key factory, there is no shared instance,
    // because each factory holds its own providers.
    return new MatchConversationViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, matchesRepositoryProvider, gsonProvider);
  }

  public static MatchConversationViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      MatchesRepository matchesRepository, Gson gson) {
    // Direct construction without providers, for callers that already have the five values. get()
    // funnels through here too.
    return new MatchConversationViewModel(savedStateHandle, dispatchers, routeNavigator, matchesRepository, gson);
  }
}
