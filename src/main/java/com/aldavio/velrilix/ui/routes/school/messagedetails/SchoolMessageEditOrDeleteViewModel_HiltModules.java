/*
 * Registers SchoolMessageEditOrDeleteViewModel with Hilt's view model lookup through two map
 * entries keyed by its class. BindsModule maps the class to its injected instance, and KeyModule
 * adds the class to the key set.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SchoolMessageEditOrDeleteViewModel_HiltModules {
  private SchoolMessageEditOrDeleteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SchoolMessageEditOrDeleteViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SchoolMessageEditOrDeleteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SchoolMessageEditOrDeleteViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is always true and is ignored; only the key entry counts.
      return true;
    }
  }
}
