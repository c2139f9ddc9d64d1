/*
 * Plain data holder of public long and String fields with no methods; nothing in AdManager reads
 * it.
 */
package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

public class AdSettings {
  public long markus;
  public String fixes;
  public String sebastian;
  public String accompany;
  public String fuller;
  public long rhythms;
  public long street;
  public long hours;
  public long subtle;
  public String achieved21;
  public String achieved11;
  public String achieved22;
  public String achieved12;
  public String achieved31;
  public String achieved32;
  public String achieved41;
  public String achieved42;
}
