package com.renlara.plugin.im;

public final class R {
    private R() {
    }
}
