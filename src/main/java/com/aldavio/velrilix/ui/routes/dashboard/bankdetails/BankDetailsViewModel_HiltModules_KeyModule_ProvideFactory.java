/*
 * Returns the constant true that registers BankDetailsViewModel in Hilt's ViewModel key set, via
 * one shared instance that holds no state.
 */
package com.aldavio.velrilix.ui.routes.dashboard.bankdetails;

import dagger.internal.Factory;

public final class BankDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive from provide() is autoboxed to Boolean to satisfy Factory<Boolean>.
    return provide();
  }

  public static BankDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BankDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BankDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BankDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
