/*
 * Stand-in for the uni-app runtime's callback, which no registry serves: hands a module's result
 * back to JavaScript.
 */
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {

    /**
     * Unlike uni-app's interface, this stub has no invokeAndKeepAlive.
     */
    void invoke(Object data);
}
