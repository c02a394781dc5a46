/*
 * Registers DiscoverClassesViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule adds the instance to a map of ViewModel keyed by class. KeyModule adds the same
 * class key to the key set. The outer class only groups them.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.discover;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DiscoverClassesViewModel_HiltModules {
  private DiscoverClassesViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(DiscoverClassesViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DiscoverClassesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * The true value carries no meaning; only the presence of the class key in the set matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DiscoverClassesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
