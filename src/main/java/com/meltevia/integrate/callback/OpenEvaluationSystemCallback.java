/*
 * Receives the outcome of opening the evaluation system as a code and message.
 */
package com.meltevia.integrate.callback;

public interface OpenEvaluationSystemCallback {
    void openEvaluationSystemBack(int code, String msg);
}
