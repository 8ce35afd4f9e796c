package com.jalrilio.openbleam.services.common.data.dao;

import androidx.room.Dao;

/**
 * Access to t_form_template_draft. No query is declared on it yet.
 */
@Dao
public interface FormTemplateDao {
}
