/*
 * Registers MatchProfileViewModel with Hilt's view-model map. BindsModule maps the class key to
 * the injected instance, and KeyModule adds the same key to the key set.
 */
package com.aldavio.velrilix.ui.routes.matchprofile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MatchProfileViewModel_HiltModules {
  private MatchProfileViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MatchProfileViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MatchProfileViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MatchProfileViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true. The class key, not this value, records the view model.
      return true;
    }
  }
}
