/*
 * Extends Product with a long date and a favorite flag. It is built either from explicit values or
 * from a scan, and in the scan case only the fields that Product reads from the scan are filled.
 */
package com.jalrilio.customers.pentair.scanandservice.model.lpo;

import com.jalrilio.customers.pentair.scanandservice.model.cover.Cover;
import com.jalrilio.openbleam.services.common.data.model.Scan;

public class HistoryProduct extends Product {

    private long date;
    private boolean favorite;

    /**
     * The parent's full constructor takes no workspace, so it is assigned here to the inherited
     * protected field after super runs.
     */
    public HistoryProduct(String ubCode, String model, String brand, String workspace, String productionOrder, String euSerialNumber, String retrofitSerialNumber, Cover cover, long date, boolean favorite, String imageUrl) {
        super(ubCode, model, brand, productionOrder, euSerialNumber, retrofitSerialNumber, cover, imageUrl);
        this.workspace = workspace;
        this.date = date;
        this.favorite = favorite;
    }

    /**
     * Leaves date at 0 and favorite false. Product's scan constructor throws NullPointerException
     * if the scan or its bleam is null.
     */
    public HistoryProduct(Scan scan) {
        super(scan);
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Unlike Product.toString, this omits imageUrl and adds date and favorite.
     */
    @Override
    public String toString() {
        return "HistoryProduct{" +
                "ubcode='" + ubcode + '\'' +
                ", model='" + model + '\'' +
                ", brand='" + brand + '\'' +
                ", workspace='" + workspace + '\'' +
                ", productionOrder='" + productionOrder + '\'' +
                ", euSerialNumber='" + euSerialNumber + '\'' +
                ", retrofitSerialNumber='" + retrofitSerialNumber + '\'' +
                ", cover=" + cover +
                ", date=" + date +
                ", favorite=" + favorite +
                '}';
    }
}
