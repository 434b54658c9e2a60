/*
 * Integer ids for data-binding variables, which binding code uses to tell which variable changed;
 * _all, 0, stands for every variable at once.
 */
package com.xxx.aecaysung.filemanager;

/**
 * Ids of the data-binding variables of this module's layouts, numbered alphabetically after _all.
 */
public class BR {
  public static final int _all = 0;

  public static final int currentCount = 1;

  public static final int fileName = 2;

  public static final int items = 3;

  public static final int progress = 4;

  public static final int totalCount = 5;
}
