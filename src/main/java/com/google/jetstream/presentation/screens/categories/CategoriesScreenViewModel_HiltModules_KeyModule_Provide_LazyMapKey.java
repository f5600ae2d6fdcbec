package com.google.jetstream.presentation.screens.categories;

/**
 * Holds the class name used as the lazy map key; the field keeps the key type referenced.
 */
public final class CategoriesScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings({
      "unused",
      "cast"
  })
  static CategoriesScreenViewModel keepFieldType;

  /**
   * Must spell the view model class name exactly, because lookups compare this string.
   */
  public static String lazyClassKeyName = "com.google.jetstream.presentation.screens.categories.CategoriesScreenViewModel";
}
