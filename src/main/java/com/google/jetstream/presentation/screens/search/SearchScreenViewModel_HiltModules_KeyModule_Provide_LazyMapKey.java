package com.google.jetstream.presentation.screens.search;

public final class SearchScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Typed reference to the class named by lazyClassKeyName.
  static SearchScreenViewModel keepFieldType;

  /**
   * Must stay equal to the fully qualified name of the field type above.
   */
  public static String lazyClassKeyName = "com.google.jetstream.presentation.screens.search.SearchScreenViewModel";
}
