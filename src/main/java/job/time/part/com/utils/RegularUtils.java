/*
 * Accepts exactly 11 digits: a 1, then 3 to 9, then nine more. Null gives false, and spaces or a
 * +86 prefix fail.
 */
package job.time.part.com.utils;

public class RegularUtils {

    public static boolean isMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
