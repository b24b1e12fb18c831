/*
 * Empty callback interface for account binding, with no methods.
 */
package com.meltevia.integrate.callback;

public interface BindAccCallBack {

}
