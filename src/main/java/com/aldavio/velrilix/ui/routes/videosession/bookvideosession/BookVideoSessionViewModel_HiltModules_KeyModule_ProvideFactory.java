/*
 * Wraps KeyModule.provide as a Factory of Boolean, using one shared stateless instance, so the
 * key-set entry can be requested like any other dependency.
 */
package com.aldavio.velrilix.ui.routes.videosession.bookvideosession;

import dagger.internal.Factory;

public final class BookVideoSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true returned by provide into a Boolean.
    return provide();
  }

  public static BookVideoSessionViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // The holder class is initialized by the JVM on first access, so the single instance is built
    // lazily, exactly once, even under concurrent calls.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BookVideoSessionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BookVideoSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookVideoSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
