/*
 * Registers DiscoverClassProfileDetailsViewModel with Hilt's view model lookup. BindsModule adds
 * the instance to a map keyed by its class. KeyModule adds the same class key with the value true
 * to the key set Hilt uses to decide which view models it can supply.
 */
package com.aldavio.velrilix.ui.routes.discoverclassprofile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DiscoverClassProfileDetailsViewModel_HiltModules {
  private DiscoverClassProfileDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DiscoverClassProfileDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DiscoverClassProfileDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned value is always true; only the class key given by LazyClassKey distinguishes
     * this entry in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DiscoverClassProfileDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
