// Stand-in for the Gimbal beacon radio SDK's Place: a name and its attributes.
package com.gimbal.android;

public class Place {
    private final String name;
    private final Attributes attributes;

    public Place(String name, Attributes attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public Attributes getAttributes() {
        return attributes;
    }
}
