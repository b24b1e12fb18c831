package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Tasks: completed tasks for the other stand-ins to hand back.
 */
public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return new Task<>(null, e);
    }
}
