/*
 * Form definition entity. Its URI id comes from BaseEntity, its titles map language codes to text,
 * and its components keep the order they were given in. The constructor leaves the name null until
 * setName is called. getTitleByLocale chooses a title by device language, with a fallback.
 */
package com.jalrilio.openbleam.services.common.data.model.form;

import com.jalrilio.openbleam.services.common.data.model.BaseEntity;
import com.jalrilio.openbleam.services.common.data.model.form.component.BaseFormComponent;
import com.jalrilio.openbleam.services.common.utils.Constants;
import com.jalrilio.openbleam.services.common.utils.SystemUtils;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Form definition: its title per language and its components in display order.
 */
public class FormTemplate extends BaseEntity {

    private String name;
    private Map<String, String> titles;
    private List<BaseFormComponent> components;

    public FormTemplate(URI id, Map<String, String> titles, List<BaseFormComponent> components) {
        super(id);
        this.titles = titles;
        this.components = components;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BaseFormComponent> getComponents() {
        return components;
    }

    /**
     * Title in the device language, else the English one, else null.
     */
    public String getTitleByLocale() {
        if (titles == null) {
            return null;
        }
        // Example: titles {"fr": "Audit"} with device language "fr" gives "Audit". With "de" the
        // lookup moves to the default-language key. A language key mapped to null also falls
        // through to that key.
        String title = titles.get(SystemUtils.getLanguage());
        return title != null ? title : titles.get(Constants.DEFAULT_LANGUAGE);
    }
}
