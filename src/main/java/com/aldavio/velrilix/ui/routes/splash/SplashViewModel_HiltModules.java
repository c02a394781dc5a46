/*
 * Registers SplashViewModel with Hilt's view model lookup through two map entries keyed by its
 * class. One entry binds the class to its injected instance, and the other adds the class to the
 * key set.
 */
package com.aldavio.velrilix.ui.routes.splash;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SplashViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SplashViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SplashViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key is used, so the true value has no meaning.
      return true;
    }
  }
}
