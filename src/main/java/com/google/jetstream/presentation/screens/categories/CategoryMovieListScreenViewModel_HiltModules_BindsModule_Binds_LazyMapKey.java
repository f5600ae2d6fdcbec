package com.google.jetstream.presentation.screens.categories;

/**
 * Holds the class name used as the lazy map key; the field keeps the key type referenced.
 */
public final class CategoryMovieListScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings({
      "unused",
      "cast"
  })
  static CategoryMovieListScreenViewModel keepFieldType;

  /**
   * Must match the view model's fully qualified class name, since the lazy key is resolved from
   * this string.
   */
  public static String lazyClassKeyName = "com.google.jetstream.presentation.screens.categories.CategoryMovieListScreenViewModel";
}
