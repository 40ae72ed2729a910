/*
 * Saves settings to the settings file and loads them back, then checks how load treats a value
 * that doesn't parse. Both tests write QuitSettings.SETTINGS_FILE, which the build keeps under
 * target/.
 */
package reeb.freeserve.jquitmeter;

import static org.junit.Assert.assertEquals;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

/**
 * The build points user.home under target/, so these files never touch the user's own.
 */
public class QuitSettingsTest
{
    @Test
    public void saveThenLoadGivesBackAllSixValues() throws IOException
    {
        QuitSettings settings = new QuitSettings();
        // An "=" inside the value checks that the key separator doesn't cut the name short.
        settings.setUserName("Ann = Lee");
        settings.setPasteString("%n: %t");
        settings.setQuitTime(1234567890123L);
        settings.setCigsPerDay(15);
        settings.setCostPerPack(7.25f);
        settings.setCigsPerPack(10);
        QuitSettings.save(settings);

        QuitSettings loaded = QuitSettings.load();
        assertEquals("Ann = Lee", loaded.getUserName());
        assertEquals("%n: %t", loaded.getPasteString());
        assertEquals(1234567890123L, loaded.getQuitTime());
        assertEquals(15, loaded.getCigsPerDay());
        // A delta of 0 demands that the float comes back exactly.
        assertEquals(7.25f, loaded.getCostPerPack(), 0f);
        assertEquals(10, loaded.getCigsPerPack());
    }

    @Test
    public void badValueKeepsKeysReadBeforeItAndDefaultsAfterIt() throws IOException
    {
        FileOutputStream out = new FileOutputStream(QuitSettings.SETTINGS_FILE);
        // Plain key=value lines with lower-case keys; cigsperday holds a value that is not a
        // number.
        out.write("username=Kim\nquittime=12345\ncigsperday=many\ncostperpack=9.5\n".getBytes("ISO-8859-1"));
        out.close();

        QuitSettings loaded = QuitSettings.load();
        assertEquals("Kim", loaded.getUserName());
        assertEquals(12345L, loaded.getQuitTime());
        // From "many" on, the defaults are kept: 20 a day and 5.00 a pack, even though the file
        // gives 9.5.
        assertEquals(20, loaded.getCigsPerDay());
        assertEquals(5.00f, loaded.getCostPerPack(), 0f);
    }
}
