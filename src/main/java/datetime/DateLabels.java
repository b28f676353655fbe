/*
 * Builds short display labels: a weekday abbreviation from localized string resources, today's
 * date joined to its weekday, and a zero-padded number. getTodayLabel reads the clock, turns the
 * Calendar weekday into the 0-based index getWeekdayLabel expects, and formats the date with a
 * pattern from resources.
 */
package datetime;

import com.zxy.vtodo.App;
import com.zxy.vtodo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DateLabels {


    /**
     * Maps 0 (Sunday) through 6 (Saturday) to a localized abbreviation; any other value returns
     * null.
     */
    public static final String getWeekdayLabel(int weekday) {
        String label;
        switch (weekday) {
            case 0:
                label = App.Companion.getContext().getString(R.string.format_text_su);
                break;
            case 1:
                label = App.Companion.getContext().getString(R.string.format_text_mo);
                break;
            case 2:
                label = App.Companion.getContext().getString(R.string.format_text_tu);
                break;
            case 3:
                label = App.Companion.getContext().getString(R.string.format_text_we);
                break;
            case 4:
                label = App.Companion.getContext().getString(R.string.format_text_th);
                break;
            case 5:
                label = App.Companion.getContext().getString(R.string.format_text_fr);
                break;
            case 6:
                label = App.Companion.getContext().getString(R.string.format_text_sa);
                break;
            default:
                label = null;
                break;
        }
        return label;
    }

    public static final String getTodayLabel() {
        Date today = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        // DAY_OF_WEEK is 1-based starting at Sunday; shift to 0-based
        int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK runs 1..7, so the shifted value is already 0..6 and this never changes it.
        if (weekday < 0) {
            weekday = 0;
        }
        // For a Tuesday the result is the formatted date, a middle dot, then the Tuesday label.
        SimpleDateFormat todayFormat = new SimpleDateFormat(App.Companion.getContext().getString(R.string.format_text_mm_dd), Locale.getDefault());
        return todayFormat.format(today) + "·" + getWeekdayLabel(weekday);
    }

    public static final String padTwoDigits(int number) {
        String padded;
        // 7 becomes "07" and 12 stays "12"; negatives also take a leading zero, so -3 becomes
        // "0-3".
        if (number < 10) {
            padded = "0" + number;
        } else {
            padded = "" + number;
        }
        return padded;
    }
}
