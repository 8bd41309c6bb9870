/*
 * Stand-in for the uni-app runtime's module base class, which no registry serves: the host sets
 * the instance before it calls the module.
 */
package io.dcloud.feature.uniapp.common;

public abstract class UniModule {

    public UniSDKInstance mUniSDKInstance;
}
