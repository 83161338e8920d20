/*
 * Declares an empty public class with no fields or methods.
 */
package com.vallafen.presenter.util;

public class Utility {
}
