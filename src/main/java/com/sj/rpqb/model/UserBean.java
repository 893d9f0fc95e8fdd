/*
 * Stored user profile; UserManager treats an empty or null token as logged out.
 */
package com.sj.rpqb.model;

public class UserBean {
    private int id;
    private String account;
    private String nickname;
    private String head;
    private String token;

    public String getAccount() { return account; }

    public String getNickname() { return nickname; }

    /**
     * Nickname, head and token have setters; id and account change only through parsing.
     */
    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getHead() { return head; }

    public void setHead(String head) { this.head = head; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }
}
