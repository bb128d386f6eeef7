/*
 * Holds an ID and a Status string with plain getters and setters; both stay null until set, with
 * no validation.
 */
package com.dalratra.livevideocallchat;

public class Data {

    String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    String Status;


}
