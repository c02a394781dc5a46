/*
 * Declares the two Dagger modules that register UserClassViewModel with Hilt under the key
 * UserClassViewModel.class. KeyModule adds a true entry to the view model key set, and BindsModule
 * binds the view model into the ViewModel map.
 */
package com.aldavio.velrilix.ui.routes.userclass;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserClassViewModel_HiltModules {
  private UserClassViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserClassViewModel.class)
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
    @LazyClassKey(UserClassViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UserClassViewModel vm);
  }
}
