package com.renlara.sdk.utils.interfaces;

/**
 * Receives the advertising id that OverseaDeviceUtil.getAdidAsy looked up (or its fallback, the
 * Android id or a UUID), on the lookup's background thread.
 */
public interface AdIdCallBack {
    void finish(String adId);
}
