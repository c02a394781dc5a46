/*
 * Hooks DiscoverStudentsViewModel into Hilt's view-model lookup with two modules. BindsModule maps
 * the class key to the view model as a ViewModel. KeyModule records the same key in the key set.
 * The enclosing class is a private-constructor container.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.discover;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DiscoverStudentsViewModel_HiltModules {
  private DiscoverStudentsViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(DiscoverStudentsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DiscoverStudentsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Only the key's membership in the set is used; the returned true is a fixed placeholder.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DiscoverStudentsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
