/*
 * Plain holder of the fields of an ad response, all starting as false or empty.
 */
package com.jalnoza.pl_ads;

public class ResponseAds {
   public boolean status = false;
   public boolean ads = false;
   public String link = "";
   public String packageName = "";
   public String url = "";
   public boolean telekom = false;
}
