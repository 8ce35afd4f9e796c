/*
 * Describes one analytics event and flattens it into an Android Bundle. Callers start from
 * buttonClick or selectContent, which fix the event type, chain the Builder setters they need,
 * then call build. toBundle turns each non-null field into a string or boolean entry, while the
 * event type is read separately through getEventType and never goes into the bundle.
 */
package com.jalrilio.customers.pentair.scanandservice.model.analytics;

import android.os.Bundle;

import com.jalrilio.customers.pentair.scanandservice.model.lpo.Product;

public class LogEvent {

    private String eventType;
    private String contentType;
    private String itemId;
    private String itemName;
    private String buttonLocation;
    private String buttonName;
    private String strbuttonNewValue;
    private Boolean boolButtonNewValue;
    private String productModel;
    private String productSn;

    /**
     * Stores each argument as given; a null marks a field that toBundle will leave out.
     */
    public LogEvent(String eventType, String contentType, String itemId, String itemName, String buttonLocation, String buttonName, String strbuttonNewValue, Boolean boolButtonNewValue, String productModel, String productSn) {
        this.eventType = eventType;
        this.contentType = contentType;
        this.itemId = itemId;
        this.itemName = itemName;
        this.buttonLocation = buttonLocation;
        this.buttonName = buttonName;
        this.strbuttonNewValue = strbuttonNewValue;
        this.boolButtonNewValue = boolButtonNewValue;
        this.productModel = productModel;
        this.productSn = productSn;
    }

    /**
     * Starts a builder with the button-click event type; all other fields stay null until set.
     */
    public static Builder buttonClick() {
        return new Builder("button_click");
    }

    public static Builder selectContent() {
        return new Builder("select_content");
    }

    public String getEventType() { return eventType; }

    /**
     * Builds a fresh Bundle on each call and adds only non-null fields, so an event with just
     * itemId set yields a bundle with one entry.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (contentType != null) {
            bundle.putString("content_type", contentType);
        }
        if (itemId != null) {
            bundle.putString("item_id", itemId);
        }
        if (itemName != null) {
            bundle.putString("item_name", itemName);
        }
        if (buttonLocation != null) {
            bundle.putString("button_location", buttonLocation);
        }
        if (buttonName != null) {
            bundle.putString("button_name", buttonName);
        }
        if (strbuttonNewValue != null) {
            bundle.putString("button_new_value", strbuttonNewValue);
        }
        // Shares its key with the string value above; if both are set, this later put replaces the
        // string, so the bundle carries the boolean.
        if (boolButtonNewValue != null) {
            bundle.putBoolean("button_new_value", boolButtonNewValue);
        }
        if (productModel != null) {
            bundle.putString("product_model", productModel);
        }
        if (productSn != null) {
            bundle.putString("product_sn", productSn);
        }
        return bundle;
    }

    /**
     * Fields start null, and each setter returns the same builder so calls can be chained; calling
     * a setter twice keeps the last value.
     */
    public static class Builder {

        private String eventType = null;
        private String contentType = null;
        private String itemId = null;
        private String itemName = null;
        private String buttonLocation = null;
        private String buttonName = null;
        private String strbuttonNewValue = null;
        private Boolean boolButtonNewValue = null;
        private String productModel = null;
        private String productSn = null;

        private Builder(String eventType) {
            this.eventType = eventType;
        }

        public Builder contentType(String value) {
            this.contentType = value;
            return this;
        }

        public Builder itemId(String value) {
            this.itemId = value;
            return this;
        }

        public Builder itemName(String value) {
            this.itemName = value;
            return this;
        }

        public Builder buttonLocation(String value) {
            this.buttonLocation = value;
            return this;
        }

        public Builder buttonName(String value) {
            this.buttonName = value;
            return this;
        }

        public Builder buttonNewValue(String value) {
            this.strbuttonNewValue = value;
            return this;
        }

        /**
         * Overload for boolean values; it writes only the boolean slot and leaves any string value
         * in place.
         */
        public Builder buttonNewValue(Boolean value) {
            this.boolButtonNewValue = value;
            return this;
        }

        public Builder productModel(String value) {
            this.productModel = value;
            return this;
        }

        /**
         * Takes the serial from a Product rather than from a string. A non-empty EU serial wins,
         * otherwise a non-empty retrofit serial is used, and a null product or two empty serials
         * leave any earlier value untouched. For example, an empty EU serial with a retrofit
         * serial set gives the retrofit one.
         */
        public Builder productSn(Product value) {
            if (value != null) {
                if (value.getEuSerialNumber() != null && !value.getEuSerialNumber().isEmpty()) {
                    this.productSn = value.getEuSerialNumber();
                } else if (value.getRetrofitSerialNumber() != null && !value.getRetrofitSerialNumber().isEmpty()) {
                    this.productSn = value.getRetrofitSerialNumber();
                }
            }
            return this;
        }

        /**
         * Copies the current field values into a new event, so later setter calls on the builder
         * do not change events already built.
         */
        public LogEvent build() {
            return new LogEvent(eventType, contentType, itemId, itemName, buttonLocation, buttonName, strbuttonNewValue, boolButtonNewValue, productModel, productSn);
        }
    }

}
