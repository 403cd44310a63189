// Stand-in for the Gimbal beacon radio SDK's Beacon.
package com.gimbal.android;

public class Beacon {
    private final String identifier;

    public Beacon(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
