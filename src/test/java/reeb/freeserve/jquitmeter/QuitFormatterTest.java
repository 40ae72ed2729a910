/*
 * Checks QuitFormatter against known inputs: parse expanding every tag of a paste string, and
 * getTimeQuitString in its long and short forms. Each quit time is set back from now by an exact
 * span plus 100 ms, so whole units come out the same however slowly the call runs.
 */
package reeb.freeserve.jquitmeter;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/**
 * Runs with the locale en_GB and the time zone UTC that the build sets.
 */
public class QuitFormatterTest
{
    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    @Test
    public void parseExpandsEveryTagFromTheSettings()
    {
        QuitSettings settings = new QuitSettings();
        settings.setUserName("Ann");
        // The extra 100 ms keeps the span strictly over 10 days 12 hours.
        settings.setQuitTime(System.currentTimeMillis() - (10 * 24 + 12) * HOUR - 100);
        // 10.5 days × 20 a day gives 210 not smoked; 210 / 20 a pack × 5.00 gives £52.50; 17h 30m
        // is 1050 minutes, that is 5 for each of the 210.
        settings.setCigsPerDay(20);
        settings.setCostPerPack(5.00f);
        settings.setCigsPerPack(20);
        // The expected text shows %% giving one %, while %x and the lone trailing % give nothing.
        settings.setPasteString("%n quit %t ago. %t: %f not smoked, %m saved, %l of life, 100%% %x%");

        // The same %t comes out in lower case after "quit" and with a capital letter at the start
        // of a sentence.
        assertEquals("Ann quit one week, three days and 12 hours ago. "
                + "One week, three days and 12 hours: 210 not smoked, \u00a352.50 saved, 17h 30m of life, 100% ",
                QuitFormatter.parse(settings));
    }

    @Test
    public void timeSinceQuittingInLongAndShortForm()
    {
        // Calendar arithmetic makes the year a calendar year, so the span is 1 year, 9 days and 3
        // hours, shown as one week and two days.
        Calendar quit = Calendar.getInstance();
        quit.add(Calendar.YEAR, -1);
        quit.add(Calendar.DAY_OF_YEAR, -9);
        quit.add(Calendar.HOUR_OF_DAY, -3);
        quit.add(Calendar.MILLISECOND, -100);
        long quitTime = quit.getTimeInMillis();

        assertEquals("One year, one week, two days and 3 hours",
                QuitFormatter.getTimeQuitString(quitTime, false, true));
        // The third argument only picks a capital or a small first letter.
        assertEquals("one year, one week, two days and 3 hours",
                QuitFormatter.getTimeQuitString(quitTime, false, false));
        assertEquals("1Y 1W 2D 3h", QuitFormatter.getTimeQuitString(quitTime, true, false));
        // Exactly 48 hours gives "Two days"; zero weeks and zero hours are left out.
        assertEquals("Two days", QuitFormatter.getTimeQuitString(
                System.currentTimeMillis() - 48 * HOUR - 100, false, true));
    }
}
