package zaltatia.vtu.er;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
