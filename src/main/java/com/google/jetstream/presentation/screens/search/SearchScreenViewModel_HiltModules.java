/*
 * Registers SearchScreenViewModel in Dagger map multibindings under a lazy class key. BindsModule
 * adds the view model, typed as ViewModel, to a class-keyed map. KeyModule puts a true entry under
 * the same key into a class-keyed boolean map.
 */
package com.google.jetstream.presentation.screens.search;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings("unchecked")
public final class SearchScreenViewModel_HiltModules {
  private SearchScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SearchScreenViewModel.class)
    public abstract ViewModel binds(SearchScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
