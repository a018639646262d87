/*
 * Holds global mutable flags. NameType is the gender value that DatabaseHelper's name searches
 * filter on.
 */
package com.obberix.muslimnames.utils;

public class AppUtils {
    public static boolean isFavorites = false;
    public static String NameType = "";
}
