/*
 * A List whose methods all synchronize on the list and delegate to a private Vector, reporting
 * changes through java.util.Observable with a CollectionChangeType as the argument. The standard
 * List mutators call setChanged and notifyObservers after a change. removeAt, reset, insertItem
 * and addItems change the contents silently, so several edits can be announced by one later
 * notifying call. Observers run on the mutating thread while it still holds the list's lock.
 */
package net.taltaro.helper;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;
import java.util.RandomAccess;
import java.util.Vector;

public class ObservableList
    extends Observable
    implements Serializable, Cloneable, List, RandomAccess {

  /**
   * Sole store of the contents; views returned by iterator, listIterator and subList read and
   * write this Vector directly and never notify.
   */
  private Vector items = new Vector();

  public ObservableList() {
    super();
  }

  /**
   * Removes without notifying; a bad index throws the Vector's ArrayIndexOutOfBoundsException.
   */
  public synchronized Object removeAt(int index) {
    return items.remove(index);
  }

  /**
   * Empties the list without telling the observers (a following addAll does).
   */
  public synchronized void reset() {
    items.clear();
  }

  public synchronized void insertItem(int index, Object item) {
    items.add(index, item);
  }

  public synchronized boolean addItems(Collection collection) {
    return items.addAll(collection);
  }

  public synchronized void add(int index, Object object) {
    items.add(index, object);
    // setChanged must come first, otherwise Observable skips the observers; this overload always
    // notifies because Vector.add at an index returns nothing to test.
    setChanged();
    notifyObservers(CollectionChangeType.ADDED);
  }

  public synchronized boolean add(Object object) {
    boolean result;
    // Vector.add always returns true, so this branch always notifies.
    if (result = items.add(object)) {
      setChanged();
      notifyObservers(CollectionChangeType.ADDED);
    }
    return result;
  }

  public synchronized boolean addAll(int index, Collection collection) {
    boolean result;
    // Notifies only if something was added; an empty collection returns false and the observers
    // hear nothing.
    if (result = items.addAll(index, collection)) {
      setChanged();
      notifyObservers(CollectionChangeType.ADDED);
    }
    return result;
  }

  public synchronized boolean addAll(Collection collection) {
    boolean result;
    if (result = items.addAll(collection)) {
      setChanged();
      notifyObservers(CollectionChangeType.ADDED);
    }
    return result;
  }

  public synchronized void clear() {
    // CLEARALL is sent even when the list was already empty, because the changed flag is set
    // unconditionally.
    items.clear();
    setChanged();
    notifyObservers(CollectionChangeType.CLEARALL);
  }

  /**
   * Empties the list and tells the observers (CollectionChangeType.CLEARALL).
   */
  public synchronized void clearAll() {
    clear();
  }

  public synchronized boolean contains(Object object) {
    return items.contains(object);
  }

  public synchronized boolean containsAll(Collection collection) {
    return items.containsAll(collection);
  }

  public synchronized Object get(int index) {
    return items.get(index);
  }

  public synchronized int indexOf(Object object) {
    return items.indexOf(object);
  }

  public synchronized boolean isEmpty() {
    return items.isEmpty();
  }

  /**
   * The Vector's own fail-fast iterator is returned, and its remove bypasses notification; the
   * lock covers only its creation, not the iteration.
   */
  public synchronized Iterator iterator() {
    return items.iterator();
  }

  public synchronized int lastIndexOf(Object object) {
    return items.lastIndexOf(object);
  }
  public synchronized ListIterator listIterator() {
    return items.listIterator();
  }
  public synchronized ListIterator listIterator(int i) {
    return items.listIterator(i);
  }
  public synchronized Object remove(int i) {
    // An out-of-range index throws before setChanged, so observers are told only after a real
    // removal.
    Object result = items.remove(i);
    setChanged();
    notifyObservers(CollectionChangeType.REMOVED);
    return result;
  }
  public synchronized boolean remove(Object object) {
    boolean result;
    if (result = items.remove(object)) {
      setChanged();
      notifyObservers(CollectionChangeType.REMOVED);

    }
    return result;
  }
  public synchronized boolean removeAll(Collection collection) {
    boolean result;
    if (result = items.removeAll(collection)) {
      setChanged();
      notifyObservers(CollectionChangeType.REMOVED);

    }
    return result;
  }
  public synchronized boolean retainAll(Collection collection) {
    boolean result;
    // Reported as UPDATED rather than REMOVED, and only when at least one element was dropped.
    if (result = items.retainAll(collection)) {
      setChanged();
      notifyObservers(CollectionChangeType.UPDATED);
    }
    return result;
  }
  public synchronized Object set(int i, Object object) {
    // Always notifies UPDATED, even when the new element equals the one replaced.
    Object result = items.set(i, object);
    setChanged();
    notifyObservers(CollectionChangeType.UPDATED);
    return result;
  }
  public synchronized int size() {
    return items.size();
  }
  public synchronized List subList(int i, int i1) {
    // The view is backed by the Vector; structural edits through it reach this list without any
    // notification.
    return items.subList(i, i1);
  }
  public synchronized Object[] toArray() {
    return items.toArray();
  }

  public synchronized Object[] toArray(Object[] objects) {
    return items.toArray(objects);
  }

}
