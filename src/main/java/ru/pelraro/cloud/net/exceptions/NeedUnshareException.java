/*
 * RequestException carrying a set of UnshareItem entries; the constructor leaves unshareItems null
 * until it is assigned.
 */
package ru.pelraro.cloud.net.exceptions;

import java.util.Set;

import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;

public class NeedUnshareException extends RequestException {

  public Set<UnshareItem> unshareItems;

  public NeedUnshareException(String message, int statusCode, int CE_CODE) {
    super(message, statusCode, CE_CODE);
  }

  /**
   * Plain holder of a TreeID, a name and an int type for each entry.
   */
  public static class UnshareItem {
    public TreeID treeId;
    public String name;
    public int type;
  }
}
