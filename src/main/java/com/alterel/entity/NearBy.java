/*
 * Reply holding a list of nearby user cards over the common status; the list stays null until set.
 */
package com.alterel.entity;

import java.util.List;

/**
 * Nearby-users reply.
 */
public class NearBy extends BaseModel {

    private List<NearByUser> listUser;

    public List<NearByUser> getListUser() {
        return listUser;
    }

    public void setListUser(List<NearByUser> listUser) {
        this.listUser = listUser;
    }
}
