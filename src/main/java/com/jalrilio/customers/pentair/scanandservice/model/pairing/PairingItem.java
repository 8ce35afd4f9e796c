/*
 * Only the title can be changed after parsing; priority and imageUrl come from the JSON alone. A
 * missing priority stays 0, so such items come ahead of any with a positive priority.
 */
package com.jalrilio.customers.pentair.scanandservice.model.pairing;

/**
 * One choice of a pairing step (type, brand, model or configuration), read by Gson from the
 * pairing item lists. Lists are shown by ascending priority.
 */
public class PairingItem {

    private String title;
    private float priority;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getPriority() {
        return priority;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
