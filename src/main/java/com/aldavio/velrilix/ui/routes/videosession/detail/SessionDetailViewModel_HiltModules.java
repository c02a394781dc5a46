/*
 * Makes SessionDetailViewModel available to Hilt's view model lookup by contributing two map
 * entries keyed by its class. KeyModule's true value puts the class in the injectable key set, and
 * BindsModule maps the class to the concrete view model typed as ViewModel.
 */
package com.aldavio.velrilix.ui.routes.videosession.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SessionDetailViewModel_HiltModules {
  /**
   * The private constructor blocks creating the outer holder, which only groups the two modules.
   */
  private SessionDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @IntoMap
    @LazyClassKey(SessionDetailViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SessionDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SessionDetailViewModel vm);
  }
}
