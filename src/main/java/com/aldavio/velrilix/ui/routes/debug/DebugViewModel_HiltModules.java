/*
 * Registers DebugViewModel with Hilt's view model lookup. BindsModule puts the instance into a map
 * keyed by the DebugViewModel class, and KeyModule adds that key with the value true to Hilt's key
 * set.
 */
package com.aldavio.velrilix.ui.routes.debug;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DebugViewModel_HiltModules {
  private DebugViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * An abstract binding with no body: the map entry reuses whatever Dagger binds for
     * DebugViewModel itself, exposed under the ViewModel type.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DebugViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DebugViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DebugViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
