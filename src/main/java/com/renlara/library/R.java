package com.renlara.library;

public final class R {
    private R() {
    }
}
