/*
 * Empty result type for account binding, with no data.
 */
package com.meltevia.integrate.bean;

public class BindAccResult {
}
