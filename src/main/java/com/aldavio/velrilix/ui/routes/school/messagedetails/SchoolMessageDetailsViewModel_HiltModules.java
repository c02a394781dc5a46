/*
 * Registers SchoolMessageDetailsViewModel with Hilt's view model lookup through two map entries
 * keyed by its class. BindsModule maps the class to the injected instance, and KeyModule marks the
 * class as present in the key set.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SchoolMessageDetailsViewModel_HiltModules {
  private SchoolMessageDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SchoolMessageDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SchoolMessageDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SchoolMessageDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters; the true value carries no information.
      return true;
    }
  }
}
