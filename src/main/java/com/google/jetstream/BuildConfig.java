package com.google.jetstream;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "ge.vtv.tv";

  public static final String BUILD_TYPE = "debug";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final String VTV_PORTAL_BASE_URL = "https://portal.example";

  public static final String VTV_SUPABASE_URL = "https://backend.example";

  public static final String VTV_SUPABASE_ANON_KEY = "local-anon-key";
}
