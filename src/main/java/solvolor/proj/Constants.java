package solvolor.proj;

/**
 * Values the screens share for the Supersonic interstitials.
 */
public class Constants
{
    public static final String USER_ID = "solvolor_user";
    // Set once the Supersonic interstitial has been initialised in this process
    public static boolean SupersonicIsInit = false;

    public enum SupersonicEnum
    {
        IntExit
    }
}
