package reeb.freeserve.jquitmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Locale;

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

    /**
     * A script stands in for bin\java.exe under a java.home with a space in it, and hands on to
     * this JVM's java: first as a child that runs the class, then as one that cannot find it.
     */
    @Test
    public void setCorrectWin32LocaleAdoptsTheChildsLocaleOrThrowsIOException() throws Exception
    {
        String javaHome = System.getProperty("java.home");
        Locale locale = Locale.getDefault();
        File home = new File(System.getProperty("user.home"), "jre home");
        File javaExe = new File(home.getPath() + "\\bin\\java.exe");
        String java = "exec '" + javaHome + "/bin/java' ";
        String classes = new File(Win32LocaleHack.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        try
        {
            System.setProperty("java.home", home.getPath());
            script(javaExe, java + "-Duser.language=fr -Duser.country=CA -cp '" + classes + "' \"$3\"");
            Win32LocaleHack.setCorrectWin32Locale();
            assertEquals(Locale.CANADA_FRENCH, Locale.getDefault());

            // The working directory holds no jquitmeter.jar, so the child prints nothing.
            script(javaExe, java + "\"$@\"");
            try
            {
                Win32LocaleHack.setCorrectWin32Locale();
                fail();
            }
            catch (IOException expected)
            {
            }
        }
        finally
        {
            System.setProperty("java.home", javaHome);
            Locale.setDefault(locale);
        }
    }

    private static void script(File file, String line) throws IOException
    {
        Files.write(file.toPath(), ("#!/bin/sh\n" + line + "\n").getBytes("UTF-8"));
        file.setExecutable(true);
    }
}
