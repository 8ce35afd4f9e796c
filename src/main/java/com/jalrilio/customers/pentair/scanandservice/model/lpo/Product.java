/*
 * Describes a product by its code, model, brand, workspace, order and serial numbers, cover and
 * image URL. It is filled either from explicit values or from a scan. In the scan case the code
 * comes from the scanned bleam, and the rest comes from the scanned thing's metadata map, looked
 * up with the keys in ThingCharacteristics. HistoryProduct extends it and writes the protected
 * fields directly.
 */
package com.jalrilio.customers.pentair.scanandservice.model.lpo;

import com.jalrilio.customers.pentair.scanandservice.model.cover.Cover;
import com.jalrilio.openbleam.services.common.data.model.Scan;

import java.util.Map;
import java.util.Objects;

public class Product {

    protected String ubcode;
    protected String model;
    protected String brand;
    /**
     * Has no setter. It is set only by the scan constructor or by a subclass, and the
     * explicit-value constructor leaves it null.
     */
    protected String workspace;
    protected String productionOrder;
    protected String euSerialNumber;
    protected String retrofitSerialNumber;
    /**
     * The scan constructor never fills this; only the explicit constructor or setCover do.
     */
    protected Cover cover;
    protected String imageUrl;

    public Product(String ubcode, String model, String brand, String productionOrder, String euSerialNumber, String retrofitSerialNumber, Cover cover, String imageUrl) {
        this.ubcode = ubcode;
        this.model = model;
        this.brand = brand;
        this.productionOrder = productionOrder;
        this.euSerialNumber = euSerialNumber;
        this.retrofitSerialNumber = retrofitSerialNumber;
        this.cover = cover;
        this.imageUrl = imageUrl;
    }

    /**
     * Fails fast with NullPointerException when the scan or its bleam is null, because the code is
     * always read from the bleam.
     */
    public Product(Scan scan) {
        Objects.requireNonNull(scan);
        Objects.requireNonNull(scan.getBleam());

        this.ubcode = scan.getBleam().getUbcode();

        // With no thing, only ubcode is set and every other field stays null.
        if (scan.getThing() != null) {
            // Stores the workspace id in its string form.
            this.workspace = scan.getThing().getWorkspaceId().toString();

            Map<String, String> metadatas = scan.getThing().getMetadataAttributes();

            // A null or empty map leaves brand, model, order and serial numbers null. In a
            // non-empty map each missing key gives null for its own field: a map holding only
            // brand sets brand and leaves model null.
            if (metadatas != null && !metadatas.isEmpty()) {
                this.brand = metadatas.get(ThingCharacteristics.BRAND);
                this.model = metadatas.get(ThingCharacteristics.MODEL);
                this.productionOrder = metadatas.get(ThingCharacteristics.PRODUCTION_ORDER);
                this.euSerialNumber = metadatas.get(ThingCharacteristics.EU_SERIAL_NUMBER);
                this.retrofitSerialNumber = metadatas.get(ThingCharacteristics.RETROFIT_SERIAL_NUMBER);
            }

            // Read even when the metadata map is empty, so a thing with an image but no metadata
            // still yields an image URL.
            this.imageUrl = scan.getThing().getImage_url();
        }
    }

    public String getUbcode() {
        return ubcode;
    }

    public void setUbcode(String ubcode) {
        this.ubcode = ubcode;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getWorkspace() {
        return workspace;
    }

    public String getProductionOrder() {
        return productionOrder;
    }

    public void setProductionOrder(String productionOrder) {
        this.productionOrder = productionOrder;
    }

    public String getEuSerialNumber() {
        return euSerialNumber;
    }

    public void setEuSerialNumber(String euSerialNumber) {
        this.euSerialNumber = euSerialNumber;
    }

    public String getRetrofitSerialNumber() {
        return retrofitSerialNumber;
    }

    public void setRetrofitSerialNumber(String retrofitSerialNumber) {
        this.retrofitSerialNumber = retrofitSerialNumber;
    }

    public Cover getCover() {
        return cover;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return "Product{" +
                "ubcode='" + ubcode + '\'' +
                ", model='" + model + '\'' +
                ", brand='" + brand + '\'' +
                ", workspace='" + workspace + '\'' +
                ", productionOrder='" + productionOrder + '\'' +
                ", euSerialNumber='" + euSerialNumber + '\'' +
                ", retrofitSerialNumber='" + retrofitSerialNumber + '\'' +
                ", cover=" + cover +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
