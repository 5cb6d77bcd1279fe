package com.app.allroundradio.database.dao;

// One row of the social table.
public class SocialEntity {
  /**
   * The field names match the social table's column names one to one.
   */
  public long social_id;
  public String social_name;
  public String social_icon;
  public String social_url;
}
