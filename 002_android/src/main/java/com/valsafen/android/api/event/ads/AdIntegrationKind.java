package com.valsafen.android.api.event.ads;

/**
 * The integration that plays an ad, as the page names it.
 */
public enum AdIntegrationKind {
    STANDARD("valsafen"),
    GOOGLE_IMA("google-ima"),
    SPOTX("spotx");

    private final String pageName;

    AdIntegrationKind(String pageName) {
        this.pageName = pageName;
    }

    /**
     * The integration the page names, or STANDARD where it names none that is known.
     */
    public static AdIntegrationKind from(String name) {
        for (AdIntegrationKind kind : values()) {
            if (kind.pageName.equals(name)) {
                return kind;
            }
        }
        return STANDARD;
    }
}
