package com.google.firebase.crashlytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Crashlytics' CustomKeysAndValues (firebase-crashlytics).
 */
public class CustomKeysAndValues {
    final Map<String, String> keysAndValues;

    private CustomKeysAndValues(Builder builder) {
        this.keysAndValues = builder.keysAndValues;
    }

    public static class Builder {
        private final Map<String, String> keysAndValues = new LinkedHashMap<>();

        /**
         * Only strings go in here; the library's builder also takes booleans and numbers.
         */
        public Builder putString(String key, String value) {
            keysAndValues.put(key, value);
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(this);
        }
    }
}
