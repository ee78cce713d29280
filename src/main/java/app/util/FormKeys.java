/*
 * Exposes form keys as a public array holding one entry; final fixes only the array reference, so
 * its elements can still be reassigned.
 */
package app.util;

public class FormKeys {

  public final static String[] formKeys = new String[] {
    "interest_form"
  };

}
