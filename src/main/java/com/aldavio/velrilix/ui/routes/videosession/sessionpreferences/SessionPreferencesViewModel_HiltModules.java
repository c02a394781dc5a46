/*
 * Registers SessionPreferencesViewModel for Hilt's view model lookup under its class key in two
 * maps. KeyModule adds true to the key set that marks the class as injectable, and BindsModule
 * maps the class to the concrete view model exposed as ViewModel.
 */
package com.aldavio.velrilix.ui.routes.videosession.sessionpreferences;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SessionPreferencesViewModel_HiltModules {
  /**
   * The private constructor prevents creating the outer holder; only the nested modules take part
   * in injection.
   */
  private SessionPreferencesViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @IntoMap
    @LazyClassKey(SessionPreferencesViewModel.class)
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
    @LazyClassKey(SessionPreferencesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SessionPreferencesViewModel vm);
  }
}
