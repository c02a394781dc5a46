/*
 * Exposes KeyModule.provide() as a Factory<Boolean>. get() and the static provide() both return
 * that constant true, and create() hands out one shared instance.
 */
package com.aldavio.velrilix.ui.routes.videosession.upcomingsessions;

import dagger.internal.Factory;

public final class UpcomingSessionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UpcomingSessionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UpcomingSessionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays building INSTANCE until create() first uses it, and JVM class
   * initialisation makes that happen once.
   */
  private static final class InstanceHolder {
    private static final UpcomingSessionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UpcomingSessionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
