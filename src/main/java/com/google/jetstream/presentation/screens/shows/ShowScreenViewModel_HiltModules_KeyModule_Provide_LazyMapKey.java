package com.google.jetstream.presentation.screens.shows;

public final class ShowScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Typed reference to the class named by lazyClassKeyName.
  static ShowScreenViewModel keepFieldType;

  /**
   * Has to equal the fully qualified name of the field type above.
   */
  public static String lazyClassKeyName = "com.google.jetstream.presentation.screens.shows.ShowScreenViewModel";
}
