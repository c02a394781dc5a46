/*
 * Registers DiscoverStudentProfileDetailsRouteViewModel with Hilt's view-model maps. The binding
 * and the key-set entry are both keyed lazily by the view model's class.
 */
package com.aldavio.velrilix.ui.routes.discoverstudentprofile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DiscoverStudentProfileDetailsRouteViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the two nested modules and is never
   * instantiated.
   */
  private DiscoverStudentProfileDetailsRouteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts the concrete view model into the map of ViewModel bindings under its class key, so a
     * lookup by that class reaches the factory that builds it.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DiscoverStudentProfileDetailsRouteViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DiscoverStudentProfileDetailsRouteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class to Hilt's key set; the true value only marks membership.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DiscoverStudentProfileDetailsRouteViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
