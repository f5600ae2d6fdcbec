/*
 * Exposes CategoryMovieListScreenViewModel_HiltModules.KeyModule.provide as a Factory of Boolean
 * with one shared instance, and get() boxes that result, which is true.
 */
package com.google.jetstream.presentation.screens.categories;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoryMovieListScreenViewModel_HiltModules.KeyModule.provide();
  }

  // The holder class is initialized on its first access, which creates INSTANCE exactly once for
  // all create() calls.
  private static final class InstanceHolder {
    static final CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
