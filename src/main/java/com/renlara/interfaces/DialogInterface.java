package com.renlara.interfaces;

/**
 * A dialog button's action.
 */
public interface DialogInterface {
    void onClick();
}
