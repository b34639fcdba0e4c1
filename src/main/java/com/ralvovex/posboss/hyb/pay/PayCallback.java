/*
 * Receives an order id that the pay page asks the host to share.
 */
package com.ralvovex.posboss.hyb.pay;

public abstract interface PayCallback
{
  public abstract void onShareOrder(String id);
}
