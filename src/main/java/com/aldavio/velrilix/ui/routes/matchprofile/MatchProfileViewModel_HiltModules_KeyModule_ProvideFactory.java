/*
 * Wraps KeyModule's true value in Dagger's Factory interface. create returns one shared instance
 * from a nested holder class that is initialised on first access, and get boxes the static provide
 * result.
 */
package com.aldavio.velrilix.ui.routes.matchprofile;

import dagger.internal.Factory;

public final class MatchProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MatchProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MatchProfileViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MatchProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatchProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
