/*
 * Serves KeyModule's true value for ShowScreenViewModel as a Dagger Factory, and both get() and
 * provide route to KeyModule.provide.
 */
package com.google.jetstream.presentation.screens.shows;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShowScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder on first access, so one instance is built lazily and
    // shared by every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShowScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ShowScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShowScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
