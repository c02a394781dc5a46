package com.aldavio.velrilix.ui.routes.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A class containing {@link dagger.Module @Module} definitions related to the {@link DashboardViewModel} class.
 */
public final class DashboardViewModel_HiltModules {
  /**
   * Not instantiable; only the nested module classes are used.
   */
  private DashboardViewModel_HiltModules() {
  }

  /**
   * Bindings for the {@link DashboardViewModel ViewModel}.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Contributes the view model to the map under its own class key; the lazy key avoids loading
     * the class before lookup.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DashboardViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DashboardViewModel vm);
  }

  /**
   * Registers {@link DashboardViewModel} as a key in the ViewModel key map.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Presence marker in the key map: only the key carries meaning, so the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DashboardViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
