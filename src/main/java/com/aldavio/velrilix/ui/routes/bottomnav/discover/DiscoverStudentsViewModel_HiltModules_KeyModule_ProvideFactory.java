/*
 * Provides KeyModule's true flag to Dagger. One shared factory instance is reused for every
 * create() call.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.discover;

import dagger.internal.Factory;

@SuppressWarnings("cast")
public final class DiscoverStudentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DiscoverStudentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiscoverStudentsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building INSTANCE until create() is first called, and class
   * initialization rules make that a one-time, thread-safe step.
   */
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    private static final DiscoverStudentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiscoverStudentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
