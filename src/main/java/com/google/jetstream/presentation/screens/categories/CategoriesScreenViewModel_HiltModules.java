/*
 * Registers CategoriesScreenViewModel in two Dagger multibinding maps keyed by its class through
 * @LazyClassKey, with a private constructor so the holder is never instantiated.
 */
package com.google.jetstream.presentation.screens.categories;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategoriesScreenViewModel_HiltModules {
  private CategoriesScreenViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Adds the view model, typed as ViewModel, to the map under its own class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CategoriesScreenViewModel.class)
    public abstract ViewModel binds(CategoriesScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Contributes the value true under the same class key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CategoriesScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
