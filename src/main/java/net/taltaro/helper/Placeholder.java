/*
 * Declares an empty class with no fields or methods.
 */
package net.taltaro.helper;

public class Placeholder {
}
