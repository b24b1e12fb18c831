package com.adjust.sdk;

/**
 * Stand-in for Adjust's LogLevel (com.adjust.sdk:adjust-android).
 */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS
}
