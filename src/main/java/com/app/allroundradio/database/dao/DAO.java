/*
 * Declares the calls the app makes on the radio and social tables. Radio rows get caller-chosen
 * ids, and social rows get none.
 */
package com.app.allroundradio.database.dao;

import java.util.List;

public interface DAO {

  void insertRadio(long radio_id, String radio_name, String radio_genre, String radio_url_1,
      String radio_url_2, String radio_url_3, String radio_image_url, String background_image_url);

  /**
   * Here and in getRadio the radio id is passed as a string, while insertRadio takes a long.
   */
  void deleteRadio(String radio_id);

  void deleteAllRadio();

  void insertSocial(String social_name, String social_icon, String social_url);

  void deleteSocial(long social_id);

  void deleteAllSocial();

  List<RadioEntity> getAllRadio();

  Integer getRadioCount();

  RadioEntity getRadio(String radio_id);

  List<SocialEntity> getAllSocial();

  Integer getSocialCount();

  SocialEntity getSocial(long social_id);
}
