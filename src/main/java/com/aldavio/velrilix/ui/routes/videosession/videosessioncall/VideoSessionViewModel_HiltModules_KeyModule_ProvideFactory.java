/*
 * Wraps KeyModule.provide() as a Factory<Boolean>. get() and the static provide() both return that
 * constant true, and create() returns one shared instance.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncall;

import dagger.internal.Factory;

public final class VideoSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoSessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoSessionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds INSTANCE on first use of create(), and JVM class initialisation makes
   * that happen once.
   */
  private static final class InstanceHolder {
    private static final VideoSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
