/*
 * Registers CategoryMovieListScreenViewModel in two Dagger multibinding maps, both keyed by its
 * class through @LazyClassKey, inside a holder class that cannot be instantiated.
 */
package com.google.jetstream.presentation.screens.categories;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CategoryMovieListScreenViewModel_HiltModules {
  private CategoryMovieListScreenViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    /**
     * Places the view model into the ViewModel map under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CategoryMovieListScreenViewModel.class)
    public abstract ViewModel binds(CategoryMovieListScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    /**
     * Adds true under the same key, so the class is also present in the map of flags.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CategoryMovieListScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
