package com.supersonic.mediationsdk.sdk;

/**
 * Stand-in for Supersonic's factory: one agent for the whole process.
 */
public class SupersonicFactory
{
    private static final Supersonic INSTANCE = new Supersonic();

    public static Supersonic getInstance()
    {
        return INSTANCE;
    }
}
