/*
 * Holds a thing's warranty and installation state, mostly as strings, filled either from a thing's
 * metadata map or from a URI's query parameters, both keyed by ThingCharacteristics. Yes/no facts
 * are stored as text, and the has methods turn them into booleans by exact comparison with TRUE.
 * Fields that neither source provides, and later changes such as activating the warranty or
 * marking the installation date as set, come through setters and the activate and add methods.
 */
package com.jalrilio.customers.pentair.scanandservice.model.warranty;

import android.net.Uri;

import com.jalrilio.customers.pentair.scanandservice.model.lpo.ThingCharacteristics;
import com.jalrilio.openbleam.services.common.data.model.Thing;

import java.net.URI;
import java.util.Map;

public class WarrantyData {
    /**
     * Flags match only this exact text, and the comparison is case-sensitive, so True or 1 counts
     * as false.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";

    private String thingId;
    /**
     * Kept as a URI: either taken directly from the thing or parsed from the query parameter by
     * URI.create.
     */
    private URI workspaceId;
    private String ubcode;
    private String isWarrantyEligible;
    private String warrantyDefaultDuration;
    private String warrantyDuration;
    /**
     * Neither constructor fills this field, nor saleDate, warrantyActivationPartnerId,
     * warrantyConsumerEmail or warrantyConsumerEmailUsage; they get values only through their
     * setters.
     */
    private String warrantyExtensionDuration;
    private String warrantyBonusDuration;
    private String warrantyExpirationDate;
    private String warrantyActivationDate;
    private String saleDate;
    private String productionDate;
    private String isWarrantyActivated;
    private String isInstallationDateSet;
    private String installationDate;
    private String warrantyActivationDealerId;
    private String warrantyActivationPartnerId;
    private boolean warrantyConsumerEmailUsage;
    private String warrantyConsumerEmail;
    private String pointAcquisitionDate;
    private String pointAcquisitionFlag;
    private String pointAcquisitionPartnerId;

    /**
     * Not read from any source; it starts false and changes only through setLockWarrantyButton.
     */
    private boolean lockWarrantyButton = false;

    /**
     * A null thing gives an object with every field null, every has check false and the lock off.
     */
    public WarrantyData(Thing thing) {
        if (thing == null) {
            return;
        }

        // The thing id is stored in its string form.
        this.thingId = thing.getId().toString();
        this.workspaceId = thing.getWorkspaceId();

        // Without a bleam, ubcode stays null.
        if (thing.getBleam() != null) {
            this.ubcode = thing.getBleam().getUbcode();
        }

        Map<String, String> metadatas = thing.getMetadataAttributes();

        // A null or empty map leaves every metadata-backed field null, and each absent key leaves
        // its own field null. For example, a map holding only warrantyEligible=true makes
        // hasWarrantyEligible true and hasWarrantyActivated false.
        if (metadatas != null && !metadatas.isEmpty()) {
            this.isWarrantyEligible = metadatas.get(ThingCharacteristics.WARRANTY_ELIGIBLE);
            this.warrantyDefaultDuration = metadatas.get(ThingCharacteristics.WARRANTY_DEFAULT_DURATION);
            this.warrantyDuration = metadatas.get(ThingCharacteristics.WARRANTY_DURATION);
            this.warrantyActivationDate = metadatas.get(ThingCharacteristics.WARRANTY_ACTIVATION_DATE);
            this.warrantyActivationDealerId = metadatas.get(ThingCharacteristics.WARRANTY_ACTIVATION_DEALER_ID);
            this.productionDate = metadatas.get(ThingCharacteristics.PRODUCTION_DATE);
            this.isWarrantyActivated = metadatas.get(ThingCharacteristics.WARRANTY_ACTIVATED);
            this.isInstallationDateSet = metadatas.get(ThingCharacteristics.WARRANTY_INSTALLATION_DATE_SET);
            this.installationDate = metadatas.get(ThingCharacteristics.WARRANTY_INSTALLATION_DATE);
            this.warrantyBonusDuration = metadatas.get(ThingCharacteristics.WARRANTY_BONUS_DURATION);
            this.warrantyExpirationDate = metadatas.get(ThingCharacteristics.WARRANTY_EXPIRATION_DATE);
            this.pointAcquisitionDate = metadatas.get(ThingCharacteristics.POINT_ACQUISITION_DATE);
            this.pointAcquisitionFlag = metadatas.get(ThingCharacteristics.POINT_ACQUISITION_FLAG);
            this.pointAcquisitionPartnerId = metadatas.get(ThingCharacteristics.POINT_ACQUISITION_PARTNER_ID);
        }
    }

    /**
     * Called only from buildViaUriParameters, so it takes just the fields a URI can carry. Ubcode,
     * bonus and expiration data, and point acquisition data stay null.
     */
    private WarrantyData(String thingId, String workspaceId, String isWarrantyEligible, String warrantyDefaultDuration, String warrantyDuration, String warrantyActivationDate, String warrantyActivationDealerId, String productionDate, String isWarrantyActivated, String isInstallationDateSet, String installationDate) {
        this.thingId = thingId;
        // A missing workspace parameter leaves workspaceId null. A present one must parse as a
        // URI, or URI.create throws IllegalArgumentException.
        if (workspaceId != null) {
            this.workspaceId = URI.create(workspaceId);
        }
        this.isWarrantyEligible = isWarrantyEligible;
        this.warrantyDefaultDuration = warrantyDefaultDuration;
        this.warrantyDuration = warrantyDuration;
        this.warrantyActivationDate = warrantyActivationDate;
        this.warrantyActivationDealerId = warrantyActivationDealerId;
        this.productionDate = productionDate;
        this.isWarrantyActivated = isWarrantyActivated;
        this.isInstallationDateSet = isInstallationDateSet;
        this.installationDate = installationDate;
    }

    /**
     * Returns null for a null uri. Each field comes from the query parameter named by its
     * ThingCharacteristics key, decoded by Uri.getQueryParameter, and an absent parameter gives
     * null. For example, ?thingId=42&warrantyActivated=true yields thingId 42,
     * hasWarrantyActivated true and every other flag false.
     */
    public static WarrantyData buildViaUriParameters(Uri uri) {
        return uri != null ? new WarrantyData(
                uri.getQueryParameter(ThingCharacteristics.THING_ID),
                uri.getQueryParameter(ThingCharacteristics.WORKSPACE_ID),
                uri.getQueryParameter(ThingCharacteristics.WARRANTY_ELIGIBLE),
                uri.getQueryParameter(ThingCharacteristics.WARRANTY_DEFAULT_DURATION),
                uri.getQueryParameter(ThingCharacteristics.WARRANTY_DURATION),
                uri.getQueryParameter(ThingCharacteristics.WARRANTY_ACTIVATION_DATE),
                uri.getQueryParameter(ThingCharacteristics.WARRANTY_ACTIVATION_DEALER_ID),
                uri.getQueryParameter(ThingCharacteristics.PRODUCTION_DATE),
                uri.getQueryParameter(ThingCharacteristics.WARRANTY_ACTIVATED),
                uri.getQueryParameter(ThingCharacteristics.WARRANTY_INSTALLATION_DATE_SET),
                uri.getQueryParameter(ThingCharacteristics.WARRANTY_INSTALLATION_DATE)
        ) : null;
    }

    public String getWarrantyActivationDate() {
        return warrantyActivationDate;
    }

    public void setWarrantyActivationDate(String warrantyActivationDate) {
        this.warrantyActivationDate = warrantyActivationDate;
    }

    public String getThingId() {
        return thingId;
    }

    public void setThingId(String thingId) {
        this.thingId = thingId;
    }

    public String getIsWarrantyEligible() {
        return isWarrantyEligible;
    }

    /**
     * True only for the exact text true; null or any other value gives false.
     */
    public boolean hasWarrantyEligible() {
        return TRUE.equals(this.isWarrantyEligible);
    }

    public void setIsWarrantyEligible(String isWarrantyEligible) {
        this.isWarrantyEligible = isWarrantyEligible;
    }

    public String getWarrantyDefaultDuration() {
        return warrantyDefaultDuration;
    }

    public void setWarrantyDefaultDuration(String warrantyDefaultDuration) {
        this.warrantyDefaultDuration = warrantyDefaultDuration;
    }

    public String getWarrantyDuration() {
        return warrantyDuration;
    }

    public void setWarrantyDuration(String warrantyDuration) {
        this.warrantyDuration = warrantyDuration;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getIsWarrantyActivated() {
        return isWarrantyActivated;
    }

    /**
     * Sets only the flag text and leaves the activation date and dealer id as they are.
     */
    public void activateWarranty() {
        isWarrantyActivated = TRUE;
    }

    public boolean hasWarrantyActivated() {
        return TRUE.equals(this.isWarrantyActivated);
    }

    public String getIsInstallationDateSet() {
        return isInstallationDateSet;
    }

    public boolean hasInstallationDateSet() {
        return TRUE.equals(this.isInstallationDateSet);
    }

    /**
     * Marks the installation date as set without storing a date; setInstallationDate holds the
     * date itself.
     */
    public void addInstallationDateSet() {
        isInstallationDateSet = TRUE;
    }

    public String getInstallationDate() {
        return installationDate;
    }

    public void setInstallationDate(String installationDate) {
        this.installationDate = installationDate;
    }

    public String getWarrantyActivationDealerId() {
        return warrantyActivationDealerId;
    }

    public void setWarrantyActivationDealerId(String warrantyActivationDealerId) {
        this.warrantyActivationDealerId = warrantyActivationDealerId;
    }

    /**
     * May be null, for example when built from a URI with no workspace parameter.
     */
    public URI getWorkspaceId() {
        return this.workspaceId;
    }

    public String getWarrantyExtensionDuration() {
        return this.warrantyExtensionDuration;
    }

    /**
     * Filled from the thing's metadata or the setter, but never from a URI.
     */
    public String getWarrantyBonusDuration() {
        return this.warrantyBonusDuration;
    }

    /**
     * Like the bonus duration, this comes only from the thing's metadata or the setter.
     */
    public String getWarrantyExpirationDate() {
        return this.warrantyExpirationDate;
    }

    public String getSaleDate() {
        return this.saleDate;
    }

    public boolean getWarrantyConsumerEmailUsage() {
        return warrantyConsumerEmailUsage;
    }

    public void setWarrantyConsumerEmailUsage(boolean warrantyConsumerEmailUsage) {
        this.warrantyConsumerEmailUsage = warrantyConsumerEmailUsage;
    }

    public String getWarrantyConsumerEmail() {
        return warrantyConsumerEmail;
    }

    public void setWarrantyConsumerEmail(String warrantyConsumerEmail) {
        this.warrantyConsumerEmail = warrantyConsumerEmail;
    }

    public String getPointAcquisitionFlag() {
        return pointAcquisitionFlag;
    }

    public void setPointAcquisitionFlag(String pointAcquisitionFlag) {
        this.pointAcquisitionFlag = pointAcquisitionFlag;
    }

    /**
     * Uses the same exact comparison as the other has methods, so a missing flag reads as false.
     */
    public boolean hasPointAcquisitionFlag() {
        return TRUE.equals(this.pointAcquisitionFlag);
    }

    public boolean isLockWarrantyButton() {
        return lockWarrantyButton;
    }

    public void setLockWarrantyButton(boolean lockWarrantyButton) {
        this.lockWarrantyButton = lockWarrantyButton;
    }

    /**
     * Set only by the thing constructor when the thing has a bleam; the URI path leaves it null,
     * and it has no setter.
     */
    public String getUbcode() {
        return ubcode;
    }

    public String getWarrantyActivationPartnerId() {
        return warrantyActivationPartnerId;
    }

    public void setWarrantyExtensionDuration(String warrantyExtensionDuration) {
        this.warrantyExtensionDuration = warrantyExtensionDuration;
    }

    public void setWarrantyBonusDuration(String warrantyBonusDuration) {
        this.warrantyBonusDuration = warrantyBonusDuration;
    }

    public void setWarrantyExpirationDate(String warrantyExpirationDate) {
        this.warrantyExpirationDate = warrantyExpirationDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public void setWarrantyActivationPartnerId(String warrantyActivationPartnerId) {
        this.warrantyActivationPartnerId = warrantyActivationPartnerId;
    }

    /**
     * Read from the thing's metadata only; the URI path leaves it null.
     */
    public String getPointAcquisitionDate() {
        return pointAcquisitionDate;
    }

    public void setPointAcquisitionDate(String pointAcquisitionDate) {
        this.pointAcquisitionDate = pointAcquisitionDate;
    }

    public String getPointAcquisitionPartnerId() {
        return pointAcquisitionPartnerId;
    }

    public void setPointAcquisitionPartnerId(String pointAcquisitionPartnerId) {
        this.pointAcquisitionPartnerId = pointAcquisitionPartnerId;
    }
}
