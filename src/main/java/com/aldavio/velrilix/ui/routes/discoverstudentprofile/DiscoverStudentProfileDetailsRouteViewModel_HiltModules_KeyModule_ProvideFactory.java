/*
 * Supplies the key-set entry for DiscoverStudentProfileDetailsRouteViewModel through one shared
 * factory instance whose get() delegates to KeyModule.provide() and so always yields true.
 */
package com.aldavio.velrilix.ui.routes.discoverstudentprofile;

import dagger.internal.Factory;

public final class DiscoverStudentProfileDetailsRouteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive result of provide() is boxed to satisfy Factory<Boolean>.
    return provide();
  }

  public static DiscoverStudentProfileDetailsRouteViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiscoverStudentProfileDetailsRouteViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating the single instance until create() first touches it, because
   * a class is initialized only once.
   */
  private static final class InstanceHolder {
    private static final DiscoverStudentProfileDetailsRouteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiscoverStudentProfileDetailsRouteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
