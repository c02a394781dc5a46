/*
 * Exposes KeyModule.provide() as a stateless Factory<Boolean>, so create() always returns the same
 * single instance.
 */
package com.aldavio.velrilix.ui.routes.usermessaging;

import dagger.internal.Factory;

public final class MessageBoardsListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MessageBoardsListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MessageBoardsListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class loading of this holder on the first create() call builds INSTANCE once, with the JVM
   * making that thread-safe.
   */
  private static final class InstanceHolder {
    private static final MessageBoardsListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessageBoardsListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
