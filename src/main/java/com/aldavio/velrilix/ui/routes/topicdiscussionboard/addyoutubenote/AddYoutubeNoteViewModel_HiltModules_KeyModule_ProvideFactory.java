/*
 * Exposes KeyModule.provide for AddYoutubeNoteViewModel as a Factory, forwarding each get to it
 * through one shared instance.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote;

import dagger.internal.Factory;

public final class AddYoutubeNoteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddYoutubeNoteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The same instance comes back on every call, created when InstanceHolder is first touched, as
    // Java loads nested classes lazily.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddYoutubeNoteViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AddYoutubeNoteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddYoutubeNoteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
