/*
 * Exposes KeyModule.provide() through the Factory<Boolean> interface. create() hands out a single
 * lazily built instance. get() boxes the primitive from the static provide(), which just delegates
 * to the module, so every call returns true.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.conversation;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MatchConversationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  @SuppressWarnings("KotlinInternal")
  public Boolean get() {
    return provide();
  }

  public static MatchConversationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @SuppressWarnings("KotlinInternal")
  public static boolean provide() {
    return MatchConversationViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is loaded on the first create() call, which builds the one instance that all
  // callers share.
  private static final class InstanceHolder {
    private static final MatchConversationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatchConversationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
