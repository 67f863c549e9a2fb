/*
 * Stand-in for the PersianDate library's formatter (saman.zamani.persiandate, served only on JitPack):
 * formats a PersianDate's Jalali fields by a pattern of letters. Letters: l = week-day name,
 * j = day of month, d = two-digit day, F = month name, n = month number, m = two-digit month,
 * Y = year. Other characters are copied.
 */
package saman.zamani.persiandate;

public class PersianDateFormat {

    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                case 'l': out.append(date.dayName()); break;
                case 'j': out.append(date.getShDay()); break;
                case 'd': out.append(two(date.getShDay())); break;
                case 'F': out.append(date.monthName()); break;
                case 'n': out.append(date.getShMonth()); break;
                case 'm': out.append(two(date.getShMonth())); break;
                case 'Y': out.append(date.getShYear()); break;
                // In this stub, letters the library formats, such as H, i and s for time, are
                // copied unchanged.
                default: out.append(c);
            }
        }
        return out.toString();
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
