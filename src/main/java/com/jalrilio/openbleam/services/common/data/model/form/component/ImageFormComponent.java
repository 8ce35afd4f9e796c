/*
 * Form component of type IMAGE that keeps a list of image URL strings and returns the same list
 * reference it was given.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

import java.util.List;

public class ImageFormComponent extends BaseFormComponent {

    private List<String> urls;

    public ImageFormComponent(List<String> urls) {
        super(FormComponentType.IMAGE);
        this.urls = urls;
    }

    public List<String> getUrls() {
        return urls;
    }

}
