package com.renlara.plugin.analysis;

public final class R {
    private R() {
    }
}
