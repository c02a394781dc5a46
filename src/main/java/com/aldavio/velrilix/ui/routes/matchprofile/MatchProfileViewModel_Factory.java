/*
 * Builds MatchProfileViewModel instances for Dagger from three providers: the saved state handle,
 * route navigator and Gson. get reads them in constructor order and passes the values to
 * newInstance, and create wraps the providers in a new factory.
 */
package com.aldavio.velrilix.ui.routes.matchprofile;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MatchProfileViewModel_Factory implements Factory<MatchProfileViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<Gson> gsonProvider;

  public MatchProfileViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MatchProfileViewModel get() {
    // Every call reads the providers again and returns a new view model. No instance is kept.
    return newInstance(savedStateHandleProvider.get(), routeNavigatorProvider.get(), gsonProvider.get());
  }

  public static MatchProfileViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RouteNavigator> routeNavigatorProvider, Provider<Gson> gsonProvider) {
    return new MatchProfileViewModel_Factory(savedStateHandleProvider, routeNavigatorProvider, gsonProvider);
  }

  /**
   * Argument order must match the constructor: savedStateHandle, routeNavigator, gson.
   */
  public static MatchProfileViewModel newInstance(SavedStateHandle savedStateHandle,
      RouteNavigator routeNavigator, Gson gson) {
    return new MatchProfileViewModel(savedStateHandle, routeNavigator, gson);
  }
}
