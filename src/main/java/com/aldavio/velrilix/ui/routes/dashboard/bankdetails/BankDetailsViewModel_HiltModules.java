package com.aldavio.velrilix.ui.routes.dashboard.bankdetails;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A class containing {@link dagger.Module @Module} definitions related to the {@link BankDetailsViewModel} class.
 */
public final class BankDetailsViewModel_HiltModules {
  /**
   * Not instantiable; acts only as a container for the nested modules.
   */
  private BankDetailsViewModel_HiltModules() {
  }

  /**
   * Bindings for the {@link BankDetailsViewModel ViewModel}.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the map under its class key, loaded lazily when the map is read.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BankDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BankDetailsViewModel vm);
  }

  /**
   * Registers {@link BankDetailsViewModel} as a key in the ViewModel key map.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Key-only marker; the value is always true and never varies.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BankDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
