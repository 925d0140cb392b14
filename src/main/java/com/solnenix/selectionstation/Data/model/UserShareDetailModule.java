/*
 * Mutable holder for one invited-user entry, with invite_code, invite_uid and invite_num as
 * strings and status as an int. Its fields are public, so the getters and setters are not the only
 * way to read or change them.
 */
package com.solnenix.selectionstation.Data.model;

/**
 * 用户通过友情链接分享出去,查看你分享的用户相关信息
 */

public class UserShareDetailModule {
    public String invite_code;
    public String invite_uid;
    public String invite_num;
    public int status;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getInvite_uid() {
        return invite_uid;
    }

    public void setInvite_uid(String invite_uid) {
        this.invite_uid = invite_uid;
    }

    public String getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(String invite_num) {
        this.invite_num = invite_num;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
