/*
 * Builds a CommunityPostViewModel for Dagger's graph. It holds one Provider for each constructor
 * dependency and resolves all four every time get() runs. create() is a static wrapper over the
 * constructor for callers that already hold the providers. newInstance() takes ready dependencies
 * and skips providers entirely, so both paths end in the same ViewModel constructor.
 */
package com.aldavio.velrilix.ui.routes.community.informationalpost;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.velrilix.android.data.navigation.RouteNavigator;
import com.velrilix.android.data.repository.CommunityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityPostViewModel_Factory implements Factory<CommunityPostViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RouteNavigator> routeNavigatorProvider;

  private final Provider<CommunityRepository> communityRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public CommunityPostViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<CommunityRepository> communityRepositoryProvider, Provider<Gson> gsonProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.routeNavigatorProvider = routeNavigatorProvider;
    this.communityRepositoryProvider = communityRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CommunityPostViewModel get() {
    // Java evaluates these arguments left to right, so the providers are queried in the
    // ViewModel's parameter order. Every call yields a new ViewModel, and whether its dependencies
    // are shared depends on how each provider is bound.
    return newInstance(savedStateHandleProvider.get(), routeNavigatorProvider.get(), communityRepositoryProvider.get(), gsonProvider.get());
  }

  public static CommunityPostViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RouteNavigator> routeNavigatorProvider,
      Provider<CommunityRepository> communityRepositoryProvider, Provider<Gson> gsonProvider) {
    return new CommunityPostViewModel_Factory(savedStateHandleProvider, routeNavigatorProvider, communityRepositoryProvider, gsonProvider);
  }

  public static CommunityPostViewModel newInstance(SavedStateHandle savedStateHandle,
      RouteNavigator routeNavigator, CommunityRepository communityRepository, Gson gson) {
    return new CommunityPostViewModel(savedStateHandle, routeNavigator, communityRepository, gson);
  }
}
