package com.jalrilio.openbleam.common.security.data;

import com.jalrilio.openbleam.common.util.EnumUtils;

import java.math.BigInteger;
import java.util.Set;
import java.util.UUID;

/**
 * <b>WARNING: Don't change</b> the order of the enum constants: masks are built from their ordinals.
 * So add new constants <b>AFTER</b> the existing ones.
 *
 * The <code>PrivilegeEnum.FREE ...</code> privileges have no UUID.
 */
public enum PrivilegeEnum {
    /**
     * Right to manage everything regarding a workspace
     */
    MANAGE_WS("5e6dc49a-9a2c-4330-9ecf-74b359dfc2a6"),
    /**
     * Right to manage workspace quotas
     */
    MANAGE_WS_QUOTAS("23c0a083-bf0e-40b9-887b-241c0e247e0f"),
    /**
     * Right to manage workspace documents
     */
    MANAGE_DOCUMENTS("7d77fc97-7758-45b7-bd57-65ac74f15e9a"),
    /**
     * Right to manage client account
     */
    MANAGE_CLIENT_ACCOUNT("4ef8c4ad-0b85-4cff-90ad-6618ea9210ff"),

    /**
     * Right to manage another account
     */
    MANAGE_USERS("510eb1a9-8007-49f0-aa8f-b23545fb0bf4"),

    /**
     * Rights to manage/create workspace users (bind users such viewer to a workspace)
     */
    MANAGE_WS_USERS("f5961fc3-7ded-4040-8d80-2c7d217d48e2"),
    /**
     * Rights to manage/create things (bind user such maker to a workspace)
     */
    MANAGE_WS_THINGS("97e2b17c-c0a4-482d-bb18-15c099d000fc"),
    /**
     * Rights to manage/create workspace cover
     */
    MANAGE_WS_COVERS("25531c60-257e-48a5-99c3-a2a9896ea33e"),
    /**
     * Rights to manage/create workspace scenario
     */
    MANAGE_WS_SCENARIO("e2a1ed23-0204-49e7-adf8-d7ed4d693c69"),
    /**
     * Rights to manage/create workspace bleam design
     */
    MANAGE_WS_BLEAM_DESIGNS("3eb87f6d-079f-4273-8b58-f05b466a9289"),
    /**
     * Rights to manage/create workspace bleam
     */
    MANAGE_WS_BLEAMS("06529d5e-4bbb-4e89-aaf2-65acc4653d94"),
    /**
     * Rights to manage the pairing of bleams
     */
    MANAGE_WS_PAIRING("5b3ffd97-07f4-48e6-bd92-cab3f50d4dee"),
    /**
     * Rights to create/update bleam design
     */
    MANAGE_BLEAM_DESIGN("9bb70c89-6bfb-4345-a3e0-c64d9dca9716"),
    /**
     * Rights to manage documents of workspace
     */
    MANAGE_WS_DOCUMENTS("70d7f9c1-b79a-4b3b-b4d1-e4082535bc88"),
    /**
     * Rights to create/update form (forms that shows cover selection with identifiers) design
     */
    MANAGE_WS_FORM_DESIGN("93f08de6-d02b-4033-a2ac-19a28f3193a8"),
    /**
     * Rights to create/update form (forms that shows cover selection with identifiers) scenario
     */
    MANAGE_WS_FORM_SCENARIO("1ebf479b-5ce1-41e1-a097-8b3f7c95697f"),
    /**
     * Rights to create a new bleamcardcorpo
     */
    CREATE_BLEAMCARDCORPO("6f0871c4-4cf0-426d-942e-456eab826fcd"),
    /**
     * Configure existing bleamcard, link it to existing form
     */
    CONFIGURE_BLEAMCARDCORPO("9a3d6180-7b3e-4dfe-b763-a81aaf58fce1"),
    /**
     * Rights to create a new customer in marketplace
     */
    CREATE_CUSTOMER("ac8bf648-c63f-47a3-a5af-5ad6b64f6c9a"),
    /**
     * Rights to use advanced cover feature like
     * hmi switch
     * double/triple click
     * hysteresis
     * calibration
     */
    ADVANCED_FEATURE_COVER("62474e74-c578-4f98-872e-8b7ba5f008f9"),
    /**
     * Rights to all partner related actions like requesting an invite
     */
    MANAGE_PARTNERS("fde7ccc5-b4ea-40d3-82c9-34fe5ae0793c"),
    /**
     * Don't take into account this user in the global organization quota count
     */
    NOT_CONSUME_USER_QUOTA("3654924c-5823-41cd-b927-fa77107ccec9"),
    /**
     * Rights to manage the unpairing of bleams
     */
    MANAGE_WS_UNPAIRING("042dc2d9-8499-48dc-b00d-53d865b1db9a"),
    /**
     * Rights to manage/create shapes
     */
    MANAGE_SHAPES("86980fe4-9f4e-4ef7-9531-82e967d8ae4f"),

    /**
     * Right to update blob in bulk mode for offline mode
     */
    OFFLINE("1ffc85b4-2272-11eb-adc1-0242ac120002"),

    //Free privileges: reserved ordinals without a UUID

    FREE_25,
    FREE_26,
    FREE_27,
    FREE_28,
    FREE_29,
    FREE_30,
    FREE_31,
    FREE_32,
    FREE_33,
    FREE_34,
    FREE_35,
    FREE_36,
    FREE_37,
    FREE_38,
    FREE_39,
    FREE_40,
    FREE_41,
    /**
     * FREE_42 is the last reserved ordinal, so the menu constants start at bit 43 and
     * MENU_ORGA_CLIENT_ACCOUNT sits at bit 63. To give a reserved slot a real meaning, replace
     * that FREE constant in place so that no later ordinal moves.
     */
    FREE_42,

    //ui menu privileges

    /**
     * Publish/Supervisor
     */
    MENU_WS_SUPERVISION("d574e440-554d-4f6e-a192-b8c3511232f2"),
    /**
     * Publish/Blamcorpards
     */
    MENU_WS_FORM_TEMPLATES("378e2981-d333-4d5c-b69e-021baf2fe4a1"),
    /**
     * Publish/Symbolic Areas
     */
    MENU_ALL_WS("93d3a09d-87e3-4bbc-90b7-20228883ef89"),
    /**
     * Monitor/Dashboard
     */
    MENU_ORGA_DASHBOARD("cb40c167-f90d-4d23-93c5-4ed344202aa3"),
    /**
     * Ws/Dashboard
     */
    MENU_WS_DASHBOARD("c138a330-0fb4-44bf-af86-fc1d92b96268"),
    /**
     * Ws/BleamCards/<form>
     */
    MENU_BLEAMCARDCORPO("0eff6b86-d3c8-4213-adb0-49031a624b35"),
    /**
     * Blamcorpard/Blamcorpard list
     */
    MENU_WS_FORMS_LIST("c8e21a73-e83a-4498-9e3a-263334eead09"),
    /**
     * Blamcorpard/Blamcorpard Scenarios
     */
    MENU_WS_FORMS_SCENARIO("eeaec9be-2650-4a37-b732-57b4b7e53648"),
    /**
     * Blamcorpard/Blamcorpard Studio
     */
    MENU_WS_FORMS_STUDIO("58ed8983-fce3-416e-aa50-ee7ae05f07d4"),
    /**
     * Ws/Symbolic area/<area>
     */
    MENU_WS_SCENARIO("e66a6c8a-15b0-4da4-96fa-e2700bedf283"),
    /**
     * Ar Studio/3D model
     */
    MENU_WS_AR_STUDIO("b0e73970-cebf-4798-90f5-9efa9f993f56"),
    /**
     * Ar Studio/Digital twin
     */
    MENU_WS_ASSETS("def64e1a-fe5e-446c-8d75-3f779142f825"),
    /**
     * Ws/Publish/Instruments/Bleams list
     */
    MENU_WS_BLEAMS_LIST("06490f43-7946-4e92-98cd-2ffa0d0a31ef"),
    /**
     * Ws/Publish/Instruments/Bleam Studio
     */
    MENU_WS_BLEAMS_STUDIO("d75bd54a-f581-4b2a-a6d9-aabc1ed5e64f"),
    /**
     * Ws/Publish/Documents
     */
    MENU_WS_DOCUMENTS("b0214e99-7b6a-4ac6-86bd-e8ee57db9a4f"),
    /**
     * Ws/Publish/Users
     */
    MENU_WS_USERS("c7bb237c-63bd-42df-8c1d-3f2b94841cb4"),
    /**
     * Monitor/Instruments
     */
    MENU_ORGA_BLEAMS("b905c7cd-c059-4332-9e2d-182fb10a2baa"),
    /**
     * Monitor/Documents
     */
    MENU_ORGA_DOCUMENTS("e6a7d000-4dd6-49b6-a699-6d1659b8b6c4"),
    /**
     * Monitor/Users
     */
    MENU_ORGA_USERS("88a5227b-a31a-4e9c-961c-217b6b48331b"),
    /**
     * Monitor/Workspaces list
     */
    MENU_ORGA_WS("05686276-6df1-47bf-a472-28eb1e9876cb"),
    /**
     * Monitor/Client account
     */
    MENU_ORGA_CLIENT_ACCOUNT("e676c20c-bd77-4513-b9a2-d1d8c99f7077");

    /**
     * Convert a privilege ordinal, in BigInteger (to be able to get a mask)
     */
    public static BigInteger ordinalToMask(final int ordinal) {
        // For example, ordinal 2 (MANAGE_DOCUMENTS) gives 4. The same range rule as fromOrdinal
        // applies.
        return fromOrdinal(ordinal).mask();
    }

    public static String ordinalToName(final int ordinal) {
        // Returns the constant name, for example FREE_30 for 30. The same range rule as
        // fromOrdinal applies.
        return fromOrdinal(ordinal).name();
    }

    /**
     * Convert a privilege ordinal to the privilege enum constant
     */
    public static PrivilegeEnum fromOrdinal(final int ordinal) {
        // Valid ordinals are 0 to 63, and anything else throws ArrayIndexOutOfBoundsException.
        // values() builds a fresh array on every call.
        return PrivilegeEnum.values()[ordinal];
    }

    public static BigInteger privilegesToMask(final Set<PrivilegeEnum> privileges) {
        // Each privilege adds its own bit, so {MANAGE_WS, MANAGE_DOCUMENTS} gives 1 + 4 = 5 and an
        // empty set gives zero.
        return EnumUtils.generateBitVector(PrivilegeEnum.class, privileges);
    }

    public static Set<PrivilegeEnum> privilegesFromMask(final BigInteger mask) {
        // Only bits 0 to 63 are read, and higher bits are dropped. Zero yields an empty set. A
        // negative mask is read in two's complement, so -1 yields every constant.
        return EnumUtils.processBitVector(PrivilegeEnum.class, mask);
    }

    /**
     * BigInteger keeps masks exact: bit 63 is already in use and would be a long's sign bit.
     * OFFLINE, ordinal 24, gives 16777216.
     */
    public BigInteger mask() {
        // get your mask depending on the chosen
        // enum value
        return BigInteger.ONE.shiftLeft(ordinal());
    }

    PrivilegeEnum(final String uuid) {
        // A malformed UUID string throws here, which fails initialization of the whole enum.
        this(UUID.fromString(uuid));
    }

    PrivilegeEnum(final UUID uuid) {
        this.uuid = uuid;
    }

    PrivilegeEnum(){
        // The cast picks the UUID constructor, since a bare null matches both. A null UUID is what
        // marks a FREE constant.
        this((UUID)null);
    }

    /**
     * Check if this privilege is a free (reserved) one
     * @return true if this privilege has no UUID
     */
    public boolean isFree() {
        return this.uuid == null;
    }

    public UUID uuid(){
        // This is null for FREE constants, so check isFree first.
        return this.uuid;
    }

    private final UUID uuid;
}
