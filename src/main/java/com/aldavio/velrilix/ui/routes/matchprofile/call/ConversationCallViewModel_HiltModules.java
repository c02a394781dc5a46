/*
 * Registers ConversationCallViewModel in Hilt's view model maps. BindsModule puts the view model
 * into a ViewModel map keyed by its class, and KeyModule adds the same class key to the key set.
 * The outer class only groups the two modules, and its private constructor keeps it from being
 * instantiated.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.call;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ConversationCallViewModel_HiltModules {
  private ConversationCallViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model as a ViewModel under its class key, with no method body to
     * write.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ConversationCallViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ConversationCallViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ConversationCallViewModel.class)
    @SuppressWarnings("KotlinInternal")
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value true carries no data. Only the class key's presence in the key set matters.
      return true;
    }
  }
}
