/*
 * Wraps a page of results as an entry list and its start index; PaymentHistoryApi parses replies
 * into this shape.
 */
package com.mellario.pay.model;

import java.util.List;

public class ModelList<T> {
  /**
   * entry stays null if the JSON has no entry field.
   */
  private List<T> entry;
  private int totalResults;
  private int startIndex;
  
  public List<T> getEntry() {
    return entry;
  }
  public int getStartIndex() {
    return startIndex;
  }
  public void setEntry(List<T> entry) {
    this.entry = entry;
  }
  public void setStartIndex(int startIndex) {
    this.startIndex = startIndex;
  }
  
}
