package cydavio.WondrousDoorHidenGaap;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
