package com.jalrilio.openbleam.services.auth.inputs;

/**
 * Flags that select which extra data comes back for the current user. Each one is false unless
 * set. The fields stay public and mutable after build().
 */
public class MeInput {

    public boolean withAdditionalProperties;
    public boolean withWorkspaces;
    public boolean withRoles;

    private MeInput(Builder builder) {
        this.withAdditionalProperties = builder.withAdditionalProperties;
        this.withWorkspaces = builder.withWorkspaces;
        this.withRoles = builder.withRoles;
    }

    /** Builds a new instance of me input with all parameters to true.
     *
     * @return a new input
     */
    public static MeInput withAllTrue() {
        // The order of the setter calls does not matter, because each one sets an independent
        // flag. Every call returns a new instance.
        return new MeInput.Builder()
                .withAdditionalProperties(true)
                .withRoles(true)
                .withWorkspaces(true)
                .build();
    }

    /**
     * {@code MeInput} builder static inner class.
     */
    public static final class Builder {
        private boolean withAdditionalProperties;
        private boolean withWorkspaces;
        private boolean withRoles;


        public Builder() {
        }

        /**
         * Sets the {@code withAdditionalProperties} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code withAdditionalProperties} to set
         * @return a reference to this Builder
         */
        public Builder withAdditionalProperties(boolean val) {
            withAdditionalProperties = val;
            return this;
        }

        /**
         * Sets the {@code withWorkspaces} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code withWorkspaces} to set
         * @return a reference to this Builder
         */
        public Builder withWorkspaces(boolean val) {
            withWorkspaces = val;
            return this;
        }

        /**
         * Sets the {@code withRoles} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code withRoles} to set
         * @return a reference to this Builder
         */
        public Builder withRoles(boolean val) {
            withRoles = val;
            return this;
        }

        /**
         * Returns a {@code MeInput} built from the parameters previously set.
         *
         * @return a {@code MeInput} built with parameters of this {@code MeInput.Builder}
         */
        public MeInput build() {
            // Copies the current flags, so the builder can be reused or changed afterwards.
            return new MeInput(this);
        }
    }
}
