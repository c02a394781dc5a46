/*
 * Registers EditTopicViewModel in Hilt's view model map in two parts. BindsModule maps the class
 * key to the concrete instance, typed as ViewModel. KeyModule adds the same class key to a key
 * set, so the class can be recognised without building an instance.
 */
package com.aldavio.velrilix.ui.routes.classtopic.edittopic;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditTopicViewModel_HiltModules {
  private EditTopicViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditTopicViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EditTopicViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value only marks that the key is present; the lazy class key is what the key set
     * actually relies on.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EditTopicViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
