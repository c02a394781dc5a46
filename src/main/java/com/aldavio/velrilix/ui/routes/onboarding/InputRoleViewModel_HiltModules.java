/*
 * Registers InputRoleViewModel in Hilt's view model maps through two Dagger modules keyed by the
 * same class. KeyModule marks the class as present in the key set, and BindsModule maps that key
 * to the concrete instance as a ViewModel.
 */
package com.aldavio.velrilix.ui.routes.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InputRoleViewModel_HiltModules {
  /**
   * Private, so this outer holder class is never instantiated.
   */
  private InputRoleViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(InputRoleViewModel.class)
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
    @LazyClassKey(InputRoleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(InputRoleViewModel vm);
  }
}
