package com.garroto;

/**
 * Ids of the bindable variables of this module's layouts, as the bindings and LastAdapter pass
 * them. 0 stands for every property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int frag = 1;

  public static final int fragment = 2;

  public static final int item = 3;

  public static final int setting = 4;

  public static final int showScheduled = 5;

  public static final int viewModel = 6;
}
