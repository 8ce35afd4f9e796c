package com.jalrilio.openbleam.services.auth.inputs;

public class RegisterUserInput extends UserInputs {

    private String account;


    /**
     * email and password go to UserInputs. account is stored without checks.
     */
    public RegisterUserInput(String account, String email, String password) {
        super(email, password);
        this.account = account;
    }

    /**
     * Gets the account.
     *
     * @return the value of account
     */
    public String getAccount() {
        return account;
    }

}
