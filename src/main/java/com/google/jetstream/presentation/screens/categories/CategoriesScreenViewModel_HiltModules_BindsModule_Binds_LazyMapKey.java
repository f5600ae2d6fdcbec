package com.google.jetstream.presentation.screens.categories;

/**
 * Holds the class name used as the lazy map key; the field keeps the key type referenced.
 */
public final class CategoriesScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings({
      "unused",
      "cast"
  })
  static CategoriesScreenViewModel keepFieldType;

  /**
   * Must name the view model class exactly, since the lazy key is matched by this string.
   */
  public static String lazyClassKeyName = "com.google.jetstream.presentation.screens.categories.CategoriesScreenViewModel";
}
