package com.meltevia.integrate.constant;

/**
 * State of the current order: NONE, WAITING while an order is under way, FINISHED once the
 * channel answered.
 */
public enum PayState {
    NONE,
    WAITING,
    FINISHED
}
