/*
 * Supplies the boolean key-set entry from KeyModule as a Dagger Factory, using one shared
 * instance.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails;

import dagger.internal.Factory;

public final class MessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single instance held by InstanceHolder, which the JVM creates the first time
    // that holder class is used.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MessageDetailsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
