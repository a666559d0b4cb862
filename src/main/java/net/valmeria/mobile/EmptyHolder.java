/*
 * Declares an empty final class with no members.
 */
package net.valmeria.mobile;

public final class EmptyHolder {
}
