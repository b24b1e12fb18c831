/*
 * Declares an empty callback interface with no methods to implement.
 */
package com.meltevia.integrate.callback;

public interface GameInviteCallBack {

}
