/*
 * Fixed integer ids, 0 to 4, one per named binding property.
 */
package com.zenbenia.ui;

public class BR {
  public static final int _all = 0;
  
  public static final int itemData = 1;
  
  public static final int toolbarViewModel = 2;
  
  public static final int viewModel = 3;
  
  public static final int viewmodel = 4;
}
