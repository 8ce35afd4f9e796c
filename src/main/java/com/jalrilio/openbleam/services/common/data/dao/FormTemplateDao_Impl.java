/*
 * Implements FormTemplateDao and keeps only the database handle, since the interface has no method
 * to implement.
 */
package com.jalrilio.openbleam.services.common.data.dao;

import androidx.room.RoomDatabase;

/**
 * FormTemplateDao declares no query, so there is nothing to prepare.
 */
@SuppressWarnings("unchecked")
public final class FormTemplateDao_Impl implements FormTemplateDao {
  private final RoomDatabase __db;

  public FormTemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
