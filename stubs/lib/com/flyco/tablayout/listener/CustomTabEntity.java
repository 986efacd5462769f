// Stands in for com.flyco.tablayout.listener.CustomTabEntity of FlycoTabLayout (not served); the app uses it only as a type.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
}
