/*
 * Turns a possibly null string into non-null text for callers.
 */
package com.app.coda.Utils;

public class StringUtils {

       public static String isNull(String text){
               return (text!=null && !text.isEmpty()) ? text : "";
        }
}
