/*
 * Filled step by step through the setters and read back through the getters. Fields not yet chosen
 * stay null.
 */
package com.jalrilio.customers.pentair.scanandservice.model.pairing;

/**
 * The choices gathered along the pairing steps, posted as JSON to pair a bleam.
 */
public class PairingItemsData {

    private String type;
    private String brand;
    private String model;
    private String configuration;
    private String serialNumber;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }

    /**
     * serialNumber has no getter, so it is only read when the object is turned into JSON.
     */
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
