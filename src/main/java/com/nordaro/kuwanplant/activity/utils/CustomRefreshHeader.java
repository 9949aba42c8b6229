/*
 * Declares an empty class with no fields or methods.
 */
package com.nordaro.kuwanplant.activity.utils;

public class CustomRefreshHeader {
}
