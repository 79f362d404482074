/*
 * A generic holder for one entry of type T, which starts out null.
 */
package com.mellario.pay.model;

public class Model<T> {
  private T entry;

  public T getEntry() {
    return entry;
  }
  public void setEntry(T entry) {
    this.entry = entry;
  }

}
