/*
 * Registers SupportChatViewModel with Hilt's view model map in two halves. BindsModule maps the
 * class key to the injected instance, typed as ViewModel. KeyModule adds the same key with the
 * value true to the key set. Both entries must use the identical LazyClassKey.
 */
package com.aldavio.velrilix.ui.routes.supportchat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SupportChatViewModel_HiltModules {
  private SupportChatViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SupportChatViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SupportChatViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SupportChatViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
