/*
 * Kinds of change that ObservableList hands to its observers as the notifyObservers argument.
 */
package net.taltaro.helper;

public enum CollectionChangeType {

  /**
   *  An item was added to this collection.
   */
  ADDED,
  /**
   *  An item was removed from this collection.
   */
  REMOVED,
  /**
   *  An item was updated in this collection.
   */
  UPDATED,
  /**
   *  The entire collection was cleared.
   */
  CLEARALL,
  /**
   *  Something - unknown - happened to this collection.
   */
  UNDEFINED;

  /**
   * Enum constructors are private anyway; this one sets no state.
   */
  private CollectionChangeType() {
  }
}
