/*
 * Collects the string keys under which thing characteristics are read. Product and WarrantyData
 * use them to look up a thing's metadata map, and WarrantyData also uses several of them as query
 * parameter names when building from a URI. Reading through these constants keeps both paths on
 * the same keys.
 */
package com.jalrilio.customers.pentair.scanandservice.model.lpo;

public class ThingCharacteristics {

    public static final String CHARACTERISTICS = "characteristics";

    public static final String THING_ID = "thingId";
    /**
     * The key value is workspace, not workspaceId, so a URI must carry the workspace under that
     * name.
     */
    public static final String WORKSPACE_ID = "workspace";
    public static final String MODEL = "model";
    public static final String BRAND = "brand";
    public static final String PRODUCTION_ORDER = "productionOrder";
    /**
     * The stored key text differs from the constant name, so look up serial numbers through the
     * constant rather than through a literal built from its name.
     */
    public static final String EU_SERIAL_NUMBER = "pentairSerialNumber";
    public static final String RETROFIT_SERIAL_NUMBER = "retrofitSerialNumber";

    public static final String INSTALLATION_DEALER_ID = "installationDealerId";
    public static final String WARRANTY_ELIGIBLE = "warrantyEligible";
    public static final String WARRANTY_ACTIVATED = "warrantyActivated";
    public static final String WARRANTY_DURATION = "warrantyDuration";
    public static final String WARRANTY_DEFAULT_DURATION = "warrantyDefaultDuration";
    public static final String WARRANTY_EXPIRATION_DATE = "warrantyExpirationDate";
    public static final String WARRANTY_ACTIVATION_DATE = "warrantyActivationDate";
    public static final String WARRANTY_ACTIVATION_DEALER_ID = "warrantyActivationDealerId";
    /**
     * Names the flag telling whether an installation date was set; WarrantyData treats it as set
     * only when its value is the text true.
     */
    public static final String WARRANTY_INSTALLATION_DATE_SET = "installationDateSet";
    public static final String WARRANTY_INSTALLATION_DATE = "installationDate";
    public static final String WARRANTY_BONUS_DURATION = "warrantyBonusDuration";
    public static final String PRODUCTION_DATE = "productionDate";
    public static final String POINT_ACQUISITION_DATE = "pointAcquisitionDate";
    public static final String POINT_ACQUISITION_FLAG = "pointAcquisitionFlag";
    public static final String POINT_ACQUISITION_PARTNER_ID = "pointAcquisitionPartnerId";

}
