/*
 * Wraps KeyModule.provide() as a Factory<Boolean> backed by one shared instance. create() returns
 * the holder's instance, get() boxes the result of the static provide(), and provide() forwards to
 * the module, so every path yields true.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.call;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ConversationCallViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  @SuppressWarnings("KotlinInternal")
  public Boolean get() {
    return provide();
  }

  public static ConversationCallViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("KotlinInternal")
  public static boolean provide() {
    return ConversationCallViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder once, on first access through create(). The instance is
  // therefore built lazily, and every caller receives the same object.
  private static final class InstanceHolder {
    private static final ConversationCallViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConversationCallViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
