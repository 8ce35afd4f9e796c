/*
 * Image picker component tagged IMAGE_PICKER whose value is a list of image strings. It stores the
 * allowed sources and the maximum image count.
 */
package com.jalrilio.openbleam.services.common.data.model.form.component;

import java.util.List;

/**
 * Picker of up to maxImages images, taken from the allowed sources. The value lists the images.
 */
public class ImagePickerFormComponent extends EditableFormComponent<List<String>> {

    /**
     * Same constants as the server's image picker sources, matched by name.
     */
    public enum ImagePickerSource {
        CAMERA,
        GALLERY
    }

    private List<ImagePickerSource> sources;
    /**
     * Stored as given. Nothing in this class checks the size of the value list against it.
     */
    private int maxImages;

    public ImagePickerFormComponent(String name, boolean mandatory, boolean readOnly, List<String> value,
                                    List<ImagePickerSource> sources, int maxImages) {
        super(FormComponentType.IMAGE_PICKER, name, mandatory, readOnly, value);
        this.sources = sources;
        this.maxImages = maxImages;
    }

}
