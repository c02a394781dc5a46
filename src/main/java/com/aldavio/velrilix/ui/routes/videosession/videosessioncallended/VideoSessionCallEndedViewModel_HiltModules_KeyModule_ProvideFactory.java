/*
 * Exposes KeyModule.provide() as a Factory<Boolean>. get() and the static provide() both return
 * that constant true, and create() returns one shared instance.
 */
package com.aldavio.velrilix.ui.routes.videosession.videosessioncallended;

import dagger.internal.Factory;

public final class VideoSessionCallEndedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoSessionCallEndedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoSessionCallEndedViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds INSTANCE the first time create() needs it, and JVM class
   * initialisation makes that happen once.
   */
  private static final class InstanceHolder {
    private static final VideoSessionCallEndedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoSessionCallEndedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
