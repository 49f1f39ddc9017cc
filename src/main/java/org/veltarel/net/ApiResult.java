package org.veltarel.net;

public class ApiResult {
    public int status;
    public String message = "";
    public Object data;
}
