/*
 * Adds AllowLocationViewModel to Hilt's view model maps. BindsModule maps its class key to the
 * view model as a ViewModel, and KeyModule maps the same key to true in the key set. The outer
 * class and both modules cannot be instantiated.
 */
package com.aldavio.velrilix.ui.routes.onboarding;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AllowLocationViewModel_HiltModules {
  private AllowLocationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Provides the concrete view model as the ViewModel entry for its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AllowLocationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AllowLocationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AllowLocationViewModel.class)
    @SuppressWarnings("KotlinInternal")
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true. Only the class key's presence in the key set has meaning.
      return true;
    }
  }
}
