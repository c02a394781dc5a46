/*
 * Registers EditPublicIdViewModel with Hilt's view-model map. BindsModule puts the injected
 * instance into the ViewModel map under its class key, and KeyModule adds the same class key to
 * the key set.
 */
package com.aldavio.velrilix.ui.routes.editprofile.edituserid;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditPublicIdViewModel_HiltModules {
  private EditPublicIdViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditPublicIdViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EditPublicIdViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EditPublicIdViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true. The entry's class key is what records that this view model is
      // present.
      return true;
    }
  }
}
