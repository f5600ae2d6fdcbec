package com.google.jetstream.presentation.screens.search;

public final class SearchScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Typed reference to the class named by lazyClassKeyName.
  static SearchScreenViewModel keepFieldType;

  /**
   * Must match the fully qualified name of the field type above, or the lazy key no longer names
   * the right class.
   */
  public static String lazyClassKeyName = "com.google.jetstream.presentation.screens.search.SearchScreenViewModel";
}
