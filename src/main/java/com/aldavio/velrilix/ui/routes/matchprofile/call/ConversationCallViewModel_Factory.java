/*
 * Builds ConversationCallViewModel instances for dependency injection. Five providers are stored
 * when the factory is constructed. Each get() call asks every provider for a value and passes the
 * five values to the view model constructor through newInstance. create is the static way to wrap
 * a set of providers in a new factory, and newInstance builds the view model from values the
 * caller already holds. The stored providers are the only state between calls.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.call;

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
public final class ConversationCallViewModel_Factory implements Factory<ConversationCallViewModel> {
  // Providers are held rather than resolved values, so each get() call draws its dependencies at
  // that moment instead of once at factory creation.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<LocalDispatchers> dispatchersProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<MatchesRepository> matchesRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public ConversationCallViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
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
  public ConversationCallViewModel get() {
    // Every call builds a new view model. Whether the dependencies inside it are new or shared
    // depends on each provider, not on this factory. Arguments follow the constructor order, from
    // SavedStateHandle to Gson.
    return newInstance(savedStateHandleProvider.get(), dispatchersProvider.get(), routeNavigatorProvider.get(), matchesRepositoryProvider.get(), gsonProvider.get());
  }

  public static ConversationCallViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<LocalDispatchers> dispatchersProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<MatchesRepository> matchesRepositoryProvider, Provider<Gson> gsonProvider) {
    return new ConversationCallViewModel_Factory(savedStateHandleProvider, dispatchersProvider, routeNavigatorProvider, matchesRepositoryProvider, gsonProvider);
  }

  // Takes plain values instead of providers, so the caller chooses every argument. get() also goes
  // through this method, which keeps construction on one path.
  public static ConversationCallViewModel newInstance(SavedStateHandle savedStateHandle,
      LocalDispatchers dispatchers, RouteNavigator routeNavigator,
      MatchesRepository matchesRepository, Gson gson) {
    return new ConversationCallViewModel(savedStateHandle, dispatchers, routeNavigator, matchesRepository, gson);
  }
}
