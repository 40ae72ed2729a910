package reeb.freeserve.jquitmeter;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class Win32LocaleHackTest
{
    @Test
    public void mainPrintsLanguageCountryAndVariantOneALine()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            Win32LocaleHack.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        String nl = System.lineSeparator();
        assertEquals("en" + nl + "GB" + nl + nl, printed.toString());
    }
}
