/*
 * Pairs an AdSettings value (ladder) with a long (fran).
 */
package com.hd.chocolatewallpaper.chocolatepictures.blackground.images;

public class AdRecord {
  public AdSettings ladder;
  public long fran;
}
