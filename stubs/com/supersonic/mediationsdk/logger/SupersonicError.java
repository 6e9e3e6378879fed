package com.supersonic.mediationsdk.logger;

/**
 * Stand-in for Supersonic's error report: why an ad call failed.
 */
public class SupersonicError
{
    private final String message;

    public SupersonicError(String message)
    {
        this.message = message;
    }

    @Override
    public String toString()
    {
        return message;
    }
}
