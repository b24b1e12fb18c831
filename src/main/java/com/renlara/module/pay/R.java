package com.renlara.module.pay;

public final class R {
    private R() {
    }
}
