/*
 * Stand-in for the cloud certificate service's client SDK and its server, which can't be had:
 * the error code and message that every result carries. toString() gives the result as JSON.
 */
package cn.org.bjca.signet.coss.bean;

import com.alibaba.fastjson.JSON;

public class CossResultBase {

    public static final String SUCCESS = "0x00000000";

    public String errCode = SUCCESS;
    public String errMsg = "success";

    public void fail(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
