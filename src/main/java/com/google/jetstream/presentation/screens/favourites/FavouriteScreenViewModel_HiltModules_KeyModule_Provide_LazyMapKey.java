/*
 * Pairs the class-name string behind KeyModule's lazy map key with a static field typed as
 * FavouriteScreenViewModel, keeping that type referenced.
 */
package com.google.jetstream.presentation.screens.favourites;

public final class FavouriteScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.google.jetstream.presentation.screens.favourites.FavouriteScreenViewModel";

  static FavouriteScreenViewModel keepFieldType;
}
