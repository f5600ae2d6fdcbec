/*
 * Keeps the class-name string for KeyModule's lazy map key beside a static field typed as
 * MoviesScreenViewModel.
 */
package com.google.jetstream.presentation.screens.movies;

public final class MoviesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.google.jetstream.presentation.screens.movies.MoviesScreenViewModel";

  static MoviesScreenViewModel keepFieldType;
}
