package reeb.freeserve.jquitmeter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Reads the default locale as a new JVM reports it and sets it as the default in this one.
 */
public class Win32LocaleHack
{
	public static void main(String[] args)
	{
		// Prints the default locale's language, country and variant,
		// one per line, for setCorrectWin32Locale to read.
		System.out.println(Locale.getDefault().getLanguage());
		System.out.println(Locale.getDefault().getCountry());
		System.out.println(Locale.getDefault().getVariant());
	}
	
	public static void setCorrectWin32Locale() throws IOException
	{
		// Runs this class's main method in a separate JVM and adopts
		// the locale that it reports as the default here.
		String jreHome = System.getProperty("java.home");
		// Needs bin\java.exe under java.home, and jquitmeter.jar in the working directory.
		Process process = Runtime.getRuntime().exec(new String[] {
			jreHome+"\\bin\\java.exe",
			"-classpath", "jquitmeter.jar",
			"reeb.freeserve.jquitmeter.Win32LocaleHack"});
		BufferedReader reader =
		  new BufferedReader(
			new InputStreamReader(
			  process.getInputStream()));
		String language = reader.readLine();
		String country = reader.readLine();
		String variant = reader.readLine();
		reader.close();
		process.getOutputStream().close();
		process.getErrorStream().close();
		process.destroy();
		// Fewer than three output lines mean the child did not run this class.
		if (variant == null)
		{
			throw new IOException("The child JVM reported no locale");
		}
		Locale.setDefault(new Locale(language, country, variant));
	}
}
