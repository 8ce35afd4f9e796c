package com.jalrilio.openbleam.services.auth.inputs;

/**
 * Login parameters. The fields are public and can still be changed after build().
 */
public class AuthenticateUserInput {

    public String account;
    public String email;
    public String password;
    public boolean rememberMe;
    public boolean withAdditionalProperties;
    public boolean withWorkspaceRoles;
    public boolean withOrganizationRoles;


    /**
     * Copies the builder's values once. Later changes to the builder do not reach this instance,
     * and one builder can build several instances.
     */
    private AuthenticateUserInput(Builder builder) {
        this.account = builder.account;
        this.email = builder.email;
        this.password = builder.password;
        this.rememberMe = builder.rememberMe;
        this.withAdditionalProperties = builder.withAdditionalProperties;
        this.withWorkspaceRoles = builder.withWorkspaceRoles;
        this.withOrganizationRoles = builder.withOrganizationRoles;
    }

    /**
     * {@code AuthenticateUserInput} builder static inner class.
     */
    public static final class Builder {
        /**
         * account, email and password stay null unless set. build() does not check them.
         */
        private String account;
        private String email;
        private String password;
        /**
         * rememberMe defaults to true, while every other flag defaults to false. Callers must call
         * rememberMe(false) to opt out.
         */
        private boolean rememberMe = true;
        private boolean withAdditionalProperties;
        private boolean withWorkspaceRoles;
        private boolean withOrganizationRoles;


        public Builder() {
        }

        /**
         * Sets the {@code account} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code account} to set
         * @return a reference to this Builder
         */
        public Builder account(String val) {
            account = val;
            return this;
        }

        /**
         * Sets the {@code email} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code email} to set
         * @return a reference to this Builder
         */
        public Builder email(String val) {
            email = val;
            return this;
        }

        /**
         * Sets the {@code password} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code password} to set
         * @return a reference to this Builder
         */
        public Builder password(String val) {
            password = val;
            return this;
        }

        /**
         * Sets the {@code rememberMe} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code rememberMe} to set
         * @return a reference to this Builder
         */
        public Builder rememberMe(boolean val) {
            rememberMe = val;
            return this;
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
         * Sets the {@code withWorkspaceRoles} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code withWorkspaceRoles} to set
         * @return a reference to this Builder
         */
        public Builder withWorkspaceRoles(boolean val) {
            withWorkspaceRoles = val;
            return this;
        }

        /**
         * Sets the {@code withOrganizationRoles} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code withOrganizationRoles} to set
         * @return a reference to this Builder
         */
        public Builder withOrganizationRoles(boolean val) {
            withOrganizationRoles = val;
            return this;
        }

        /**
         * Returns a {@code AuthenticateUserInput} built from the parameters previously set.
         *
         * @return a {@code AuthenticateUserInput} built with parameters of this {@code AuthenticateUserInput.Builder}
         */
        public AuthenticateUserInput build() {
            // No validation happens here, so any combination of null or unset values produces an
            // instance.
            return new AuthenticateUserInput(this);
        }
    }

}
