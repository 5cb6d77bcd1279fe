/*
 * Public fields named exactly like the radio table's columns, so rows map onto them by name.
 */
package com.app.allroundradio.database.dao;

// One row of the radio table.
public class RadioEntity {
  public long radio_id;
  public String radio_name;
  public String radio_genre;
  public String radio_url_1;
  public String radio_url_2;
  public String radio_url_3;
  public String radio_image_url;
  public String background_image_url;
}
