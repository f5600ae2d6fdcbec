/*
 * Pairs the class-name string behind BindsModule's lazy map key with a static field typed as
 * MovieDetailsScreenViewModel, keeping that type referenced.
 */
package com.google.jetstream.presentation.screens.movies;

public final class MovieDetailsScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.google.jetstream.presentation.screens.movies.MovieDetailsScreenViewModel";

  static MovieDetailsScreenViewModel keepFieldType;
}
