/*
 * Gson target for the consent answer, nested as data.eeaUser and data.account.urlPp; BaseActivity
 * requires data and appends urlPp to the consent message.
 */
package com.lorsaria.notificationhistory.datalayers.model;

/**
 * The maker's consent data: whether the user is in the EEA, and the account's privacy policy.
 */
public class ConsentResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean eeaUser;
        private Account account;

        public boolean isEeaUser() {
            return eeaUser;
        }

        public Account getAccount() {
            return account;
        }
    }

    public static class Account {
        private String urlPp;

        public String getUrlPp() {
            return urlPp;
        }
    }
}
