/*
 * Exposes KeyModule.provide as a Factory of Boolean through one shared instance, and each get()
 * returns the boxed result, which is true.
 */
package com.google.jetstream.presentation.screens.categories;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoriesScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CategoriesScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoriesScreenViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initializes this holder class once, on first access, so every create() call returns
  // the same INSTANCE.
  private static final class InstanceHolder {
    static final CategoriesScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoriesScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
