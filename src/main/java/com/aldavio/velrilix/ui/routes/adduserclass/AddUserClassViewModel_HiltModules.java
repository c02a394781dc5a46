/*
 * Registers AddUserClassViewModel for Hilt's view model lookup through two modules keyed by the
 * same class. One module puts the instance binding into the view model map, and the other records
 * the class in the key set.
 */
package com.aldavio.velrilix.ui.routes.adduserclass;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddUserClassViewModel_HiltModules {
  /**
   * The private constructor stops the holder class from being instantiated; only its nested
   * modules are used.
   */
  private AddUserClassViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddUserClassViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AddUserClassViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so this entry carries meaning only through its class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AddUserClassViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
