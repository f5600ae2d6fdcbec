/*
 * Keeps the class-name string for KeyModule's lazy key next to a static field of type
 * HomeScreeViewModel.
 */
package com.google.jetstream.presentation.screens.home;

public final class HomeScreeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.google.jetstream.presentation.screens.home.HomeScreeViewModel";

  static HomeScreeViewModel keepFieldType;
}
