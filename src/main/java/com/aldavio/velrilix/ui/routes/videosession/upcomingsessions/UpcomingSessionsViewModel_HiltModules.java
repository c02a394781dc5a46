/*
 * Registers UpcomingSessionsViewModel with Hilt through two Dagger modules. BindsModule puts the
 * view model into the ViewModel map under its class key, and KeyModule adds the same class key
 * with the value true to the key set.
 */
package com.aldavio.velrilix.ui.routes.videosession.upcomingsessions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UpcomingSessionsViewModel_HiltModules {
  /**
   * The private constructor allows no instances; the class only groups the nested modules.
   */
  private UpcomingSessionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UpcomingSessionsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UpcomingSessionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UpcomingSessionsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The fixed true value carries nothing; the class key the entry is stored under is what the
      // key set records.
      return true;
    }
  }
}
