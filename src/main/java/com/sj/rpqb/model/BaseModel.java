package com.sj.rpqb.model;

/** Every reply: {"code","msg","data"}; subclasses fix the type of data. */
public class BaseModel<D> {
    private int code;
    private String msg;
    private D data;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    public D getData() { return data; }
}
