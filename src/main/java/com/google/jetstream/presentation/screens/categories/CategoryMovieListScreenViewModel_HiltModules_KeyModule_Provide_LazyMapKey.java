package com.google.jetstream.presentation.screens.categories;

/**
 * Holds the class name used as the lazy map key; the field keeps the key type referenced.
 */
public final class CategoryMovieListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings({
      "unused",
      "cast"
  })
  static CategoryMovieListScreenViewModel keepFieldType;

  /**
   * Must match the fully qualified class name exactly, as the key lookup compares this string.
   */
  public static String lazyClassKeyName = "com.google.jetstream.presentation.screens.categories.CategoryMovieListScreenViewModel";
}
