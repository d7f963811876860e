/*
 * Mutable static settings: the SMS short code, extra parameters and the service base URL.
 */
package unnamed;

public class AppConfig {

    public static String shortCode = "55501";
    public static String extraParams = "";
    public static String serviceUrl = "http://203.0.113.23/app/service?";
}
