package com.valsafen.android.api.ui;

import androidx.annotation.Nullable;

/**
 * Configuration of the player's user interface.
 */
public class UIConfiguration {

    @Nullable
    private final String language;

    private UIConfiguration(@Nullable String language) {
        this.language = language;
    }

    public static class Builder {

        @Nullable
        private String language = null;

        /**
         * @param language the language of the user interface, e.g. "en"
         * @return a builder object.
         */
        public Builder language(@Nullable String language) {
            this.language = language;
            return this;
        }

        public UIConfiguration build() {
            return new UIConfiguration(language);
        }
    }
}
