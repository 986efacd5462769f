// Stands in for cn.jpush.im.android.api.model.DeviceInfo of the JMessage SDK (not served): a device the account was logged in on.
package cn.jpush.im.android.api.model;

public class DeviceInfo {
}
