/*
 * Registers FavouriteScreenViewModel with Hilt through two Dagger modules whose map entries are
 * both keyed lazily by the view-model class name. BindsModule maps that key to the view model
 * itself, exposed as a ViewModel, while KeyModule maps the same key to the constant true.
 */
package com.google.jetstream.presentation.screens.favourites;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FavouriteScreenViewModel_HiltModules {
  private FavouriteScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FavouriteScreenViewModel.class)
    public abstract ViewModel binds(FavouriteScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FavouriteScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
