/*
 * Registers EditUserClassViewModel with Hilt's view-model map. BindsModule puts the injected
 * instance into the ViewModel map under its class key, and KeyModule adds that same class key to
 * the key set.
 */
package com.aldavio.velrilix.ui.routes.edituserclass;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditUserClassViewModel_HiltModules {
  private EditUserClassViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditUserClassViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EditUserClassViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditUserClassViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true. Only the class key of this entry carries meaning.
      return true;
    }
  }
}
