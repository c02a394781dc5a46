/*
 * Adds MatchConversationViewModel to Hilt's view model registries. BindsModule contributes the
 * view model as a ViewModel into a class-keyed map. KeyModule contributes a boolean under the same
 * class key to the key set. Both modules use a private constructor, and the outer class is never
 * instantiated.
 */
package com.aldavio.velrilix.ui.routes.matchprofile.conversation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MatchConversationViewModel_HiltModules {
  private MatchConversationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * An abstract binding: the view model itself is the map value, typed as ViewModel and keyed by
     * its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MatchConversationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MatchConversationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MatchConversationViewModel.class)
    @SuppressWarnings("KotlinInternal")
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true. The map entry's key is what registers the class, not this value.
      return true;
    }
  }
}
