/*
 * Holds one app-wide mutable static flag, false until code assigns it.
 */
package suave.eidgreetings.helper;

public class Constants {

    public static boolean isFROM_PREVIOUS;
}
