/*
 * Declares a model class with no fields or methods.
 */
package com.obberix.muslimnames.models;

public class HollyNames {
}
