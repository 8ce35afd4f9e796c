/*
 * Callers fill it through setters and nothing reads it back, so the fields are only read when the
 * object is turned into JSON. A setter that is never called leaves its field null.
 */
package com.jalrilio.customers.pentair.scanandservice.model.contact;

/**
 * Body of the contact form request, sent as JSON.
 */
public class ContactEmailForm {

    private String company;
    private String name;
    private String surname;
    private String email;
    private String country;
    private String phone;
    private String text;

    public void setCompany(String company) {
        this.company = company;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setText(String text) {
        this.text = text;
    }
}
