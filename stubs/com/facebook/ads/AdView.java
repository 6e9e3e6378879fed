package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's banner view: the app only names the type.
 */
public class AdView
{
}
