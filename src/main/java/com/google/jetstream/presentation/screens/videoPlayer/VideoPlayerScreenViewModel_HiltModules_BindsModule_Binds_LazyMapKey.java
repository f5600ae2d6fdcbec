package com.google.jetstream.presentation.screens.videoPlayer;

public final class VideoPlayerScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Typed reference to the class named by lazyClassKeyName.
  static VideoPlayerScreenViewModel keepFieldType;

  /**
   * Must match the fully qualified name of the field type above, case included.
   */
  public static String lazyClassKeyName = "com.google.jetstream.presentation.screens.videoPlayer.VideoPlayerScreenViewModel";
}
