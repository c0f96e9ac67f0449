/*
 * Working replacement for the maker's library nescer, which is not served: written from the
 * callers in valsalin.
 */
package nescer.tools.utl;

import java.time.LocalDate;
import java.time.Period;
import java.util.Date;

public class NsrTools {

    /**
     * Whole years from the birth date to today.
     */
    public static int getAge(Date fechanac) {
        LocalDate nacimiento = new java.sql.Date(fechanac.getTime()).toLocalDate();
        return Period.between(nacimiento, LocalDate.now()).getYears();
    }
}
