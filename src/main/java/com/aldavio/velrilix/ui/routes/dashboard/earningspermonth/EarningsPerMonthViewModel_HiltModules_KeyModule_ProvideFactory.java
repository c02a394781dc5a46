/*
 * Wraps KeyModule.provide as a Dagger factory of Boolean. create always returns one shared
 * instance, and get boxes the constant true.
 */
package com.aldavio.velrilix.ui.routes.dashboard.earningspermonth;

import dagger.internal.Factory;

public final class EarningsPerMonthViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EarningsPerMonthViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EarningsPerMonthViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM loads this holder class the first time create reads INSTANCE, so the single instance
   * is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final EarningsPerMonthViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EarningsPerMonthViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
