/*
 * Hooks UserMessagingViewModel into Hilt's view model lookup using two Dagger modules. BindsModule
 * binds the instance as ViewModel under its class key in a map, and KeyModule records the same
 * class key in a key set.
 */
package com.aldavio.velrilix.ui.routes.usermessaging;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserMessagingViewModel_HiltModules {
  private UserMessagingViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserMessagingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(UserMessagingViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserMessagingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a presence marker; what matters is the class key.
      return true;
    }
  }
}
