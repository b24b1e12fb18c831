/*
 * Empty result type that declares no fields or methods.
 */
package com.meltevia.integrate.bean;

public class TransResult {
}
