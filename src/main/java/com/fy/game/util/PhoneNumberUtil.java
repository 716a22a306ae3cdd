/*
 * Declares an empty class with no fields or methods.
 */
package com.fy.game.util;

public class PhoneNumberUtil {
}
