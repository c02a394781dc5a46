/*
 * Registers AddSkillTaskViewModel with Hilt's view-model map using two map entries keyed by the
 * class. BindsModule contributes the instance binding, and KeyModule adds the class to the key set
 * of view models that can be requested.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddSkillTaskViewModel_HiltModules {
  private AddSkillTaskViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        AddSkillTaskViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(AddSkillTaskViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        AddSkillTaskViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value only marks presence; the class key carries the meaning.
      return true;
    }
  }
}
