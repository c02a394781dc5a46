/*
 * Registers EarningsPerMonthViewModel with Hilt's view model lookup. BindsModule adds the instance
 * to a map keyed by its class, and KeyModule adds the same class key with the value true to the
 * key set Hilt checks.
 */
package com.aldavio.velrilix.ui.routes.dashboard.earningspermonth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EarningsPerMonthViewModel_HiltModules {
  private EarningsPerMonthViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed: Dagger supplies the view model through its own factory and exposes it
     * under the ViewModel type in the map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(EarningsPerMonthViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EarningsPerMonthViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EarningsPerMonthViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
