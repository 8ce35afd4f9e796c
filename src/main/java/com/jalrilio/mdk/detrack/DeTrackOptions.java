/*
 * Holds optional session settings that DeTrack.createSession passes to the native library. Each
 * setting is stored as a value plus an override flag, so a setting left unset can be told apart
 * from one set to zero or false. Setters take boxed types: a non-null argument stores the value
 * and raises its flag, while null lowers the flag. The stale value stays in the field but is no
 * longer marked as overridden.
 */
package com.jalrilio.mdk.detrack;

public class DeTrackOptions {

    /**
     * Each override_ flag starts false and is true only after a non-null set of the field below
     * it.
     */
    private boolean   override_multiBleams = false;
    private int       multiBleams;

    private boolean   override_minDeltaInterClass = false;
    private float     minDeltaInterClass;

    private boolean   override_maxDeltaIntraClass = false;
    private float     maxDeltaIntraClass;

    private boolean   override_useScale0 = false;
    private boolean   useScale0;

    private boolean   override_useScale1 = false;
    private boolean   useScale1;

    private boolean   override_useScale2 = false;
    private boolean   useScale2;

    private boolean   override_useScale3 = false;
    private boolean   useScale3;

    private boolean   override_useScale4 = false;
    private boolean   useScale4;

    /**
     * A null argument clears the override. For example, setMultiBleams(3) followed by
     * setMultiBleams(null) makes isMultiBleams return 0, not 3.
     */
    public void setMultiBleams(Integer multiBleams) {
        if (multiBleams != null) {
            override_multiBleams = true;
            this.multiBleams = multiBleams;
        } else {
            override_multiBleams = false;
        }
    }

    /**
     * Returns the stored count only while it is overridden, and 0 otherwise. Calling
     * setMultiBleams(0) therefore reads back the same as never calling it.
     */
    public int isMultiBleams() {
        return override_multiBleams ? multiBleams : 0;
    }

    public void setMinDeltaInterClass(Float minDeltaInterClass) {
        if (minDeltaInterClass != null) {
            override_minDeltaInterClass = true;
            this.minDeltaInterClass = minDeltaInterClass;
        } else {
            override_minDeltaInterClass = false;
        }
    }

    public void setMaxDeltaIntraClass(Float maxDeltaIntraClass) {
        if (maxDeltaIntraClass != null) {
            override_maxDeltaIntraClass = true;
            this.maxDeltaIntraClass = maxDeltaIntraClass;
        } else {
            override_maxDeltaIntraClass = false;
        }
    }

    /**
     * Boolean.FALSE counts as an override that turns the scale off, which differs from null, which
     * means not set.
     */
    public void setUseScale0(Boolean useScale0) {
        if (useScale0 != null) {
            override_useScale0 = true;
            this.useScale0 = useScale0;
        } else {
            override_useScale0 = false;
        }
    }

    public void setUseScale1(Boolean useScale1) {
        if (useScale1 != null) {
            override_useScale1 = true;
            this.useScale1 = useScale1;
        } else {
            override_useScale1 = false;
        }
    }

    public void setUseScale2(Boolean useScale2) {
        if (useScale2 != null) {
            override_useScale2 = true;
            this.useScale2 = useScale2;
        } else {
            override_useScale2 = false;
        }
    }

    public void setUseScale3(Boolean useScale3) {
        if (useScale3 != null) {
            override_useScale3 = true;
            this.useScale3 = useScale3;
        } else {
            override_useScale3 = false;
        }
    }

    public void setUseScale4(Boolean useScale4) {
        if (useScale4 != null) {
            override_useScale4 = true;
            this.useScale4 = useScale4;
        } else {
            override_useScale4 = false;
        }
    }

}
