/*
 * Exposes KeyModule.provide for SupportChatViewModel as a Dagger Factory of Boolean. get() boxes
 * the true it returns, and create hands out one shared instance that the nested holder class
 * builds when it is first loaded.
 */
package com.aldavio.velrilix.ui.routes.supportchat;

import dagger.internal.Factory;

public final class SupportChatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SupportChatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SupportChatViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final SupportChatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SupportChatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
