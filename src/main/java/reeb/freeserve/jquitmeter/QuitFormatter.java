/*
 * Expands the template held in QuitSettings by replacing percent tags with figures worked out from
 * the quit time and the current clock: the name, the time since quitting, money saved, cigarettes
 * not smoked and life saved. parse reads the template one character at a time and calls a helper
 * for each tag. getTimeQuitString counts years down to seconds by having countTimeDiff wind back
 * one shared Calendar. The order of those calls therefore matters, because each smaller unit only
 * counts what the larger ones left over.
 */
package reeb.freeserve.jquitmeter;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public class QuitFormatter
{
	private static final char TAG_PERCENT = '%';
	private static final char TAG_USERNAME = 'n';
	private static final char TAG_TIMEQUIT = 't';
	private static final char TAG_MONEYSAVED = 'm';
	private static final char TAG_CIGSSMOKED = 'f';
	private static final char TAG_LIFESAVED = 'l';

	/**
	 * A '%' only sets inTag, and the character after it picks the replacement: "%%" gives a
	 * literal '%'. A '%' followed by an unknown character outputs nothing for either character,
	 * and a '%' at the very end outputs nothing.
	 */
	public static String parse(QuitSettings settings)
	{
		StringBuffer retString = new StringBuffer();
		boolean inTag = false;

		for (int i = 0; i<settings.getPasteString().length(); i++)
		{
			char letter = settings.getPasteString().charAt(i);

			if (inTag)
			{
				switch (letter)
				{
					case TAG_PERCENT:
						retString.append('%');
						break;
					case TAG_USERNAME:
						retString.append(settings.getUserName());
						break;
					case TAG_TIMEQUIT:
						// The time text gets a capital first word when only spaces separate it
						// from the previous period or from the start of the output. For example,
						// "%t ago" gives "One week ago", while "for %t" gives "for one week".
						retString.append(
							getTimeQuitString(
								settings.getQuitTime(), 
								false, 
								isStartOfSentence(retString.toString())));
						break;
					case TAG_MONEYSAVED:
						retString.append(
							getMoneySavedString(
								getCigsSmoked(settings.getQuitTime(), settings.getCigsPerDay()),
								settings.getCigsPerPack(),
								settings.getCostPerPack()));
						break;
					case TAG_CIGSSMOKED:
						retString.append(
							String.valueOf(
								getCigsSmoked(settings.getQuitTime(), settings.getCigsPerDay())));
						break;
					case TAG_LIFESAVED:
						retString.append(
							getLifeSavedString(
								getCigsSmoked(
									settings.getQuitTime(), 
									settings.getCigsPerDay())));
						break;
					default:
						break;
				}
				inTag = false;
			}
			else
			{
				if (letter == TAG_PERCENT)
				{
					inTag = true;
				}
				else
				{
					retString.append(letter);
				}
			}
		}
		return retString.toString();
	}

	/**
	 * Scans backwards past spaces and decides on the first other character, so true means it is a
	 * period or there is no other character at all.
	 */
	private static boolean isStartOfSentence(String text)
	{
		for (int i = text.length()-1; i >= 0; i--)
		{
			if (text.charAt(i) == '.')
			{
				return true;
			}
			else if (text.charAt(i) != ' ')
			{
				return false;
			}
		}
		return true;
	}

	private static String getLifeSavedString(int cigsSmoked)
	{
		// Each cigarette not smoked counts as five minutes of life saved
		int minutes = cigsSmoked * 5;
		
		// The total is split into weeks, days, hours and minutes, and units that are zero are left
		// out. For example, 300 cigarettes give 1500 minutes, which is 25 hours, which is 1 day
		// and 1 hour, so the result is "1D 1h".
		int hours = minutes / 60;
		minutes = minutes % 60;
		
		int days = hours / 24;
		hours = hours % 24;
		
		int weeks = days / 7;
		days = days % 7;
		
		String lifeSaved = "";
		
		if (weeks > 0)
		{
			lifeSaved += String.valueOf(weeks) + "W ";
		}
		
		if (days > 0)
		{
			lifeSaved += String.valueOf(days) + "D ";
		}

		if (hours > 0)
		{
			lifeSaved += String.valueOf(hours) + "h ";
		}
	
		if (minutes > 0)
		{
			lifeSaved += String.valueOf(minutes) + "m ";
		}
		
		if (lifeSaved.equals(""))
		{
			lifeSaved = "None";
		}
		else
		{
			// Removes the space left after the last unit.
			lifeSaved = lifeSaved.substring(0, lifeSaved.length()-1);
		}
			
		return lifeSaved;
	}

	private static String getMoneySavedString(int cigsSmoked, int cigsPerPack, float costPerPack)
	{
		// This is float division, so a cigsPerPack of 0 gives Infinity or NaN here rather than
		// throwing. For example, 5.00 / 20 = 0.25 per cigarette, so 30 cigarettes cost 7.5.
		float cigCost = costPerPack / cigsPerPack;
		float cost = cigsSmoked * cigCost;

		// The symbol and the number of decimal places both come from the default locale's
		// currency. Currency.getInstance throws IllegalArgumentException for a locale whose
		// country has no supported currency.
		Currency currency = Currency.getInstance(Locale.getDefault());
		DecimalFormat df = new DecimalFormat(getDecimalFormatString());

		return currency.getSymbol()+df.format(cost);
		
	}
	
	public static String getDecimalFormatString()
	{
		// Adds one '0' after the point for each default fraction digit of the currency, so two
		// digits give "0.00" and 7.5 prints as "7.50".
		Currency currency = Currency.getInstance(Locale.getDefault());
		String localeFormat = "0."; 			
		for (int i = 0; i < currency.getDefaultFractionDigits(); i++)
		{
			localeFormat += "0";
		}
		return localeFormat;
	}

	private static int getCigsSmoked(long quitMillis, int cigsPerDay)
	{
		// Turns the elapsed milliseconds into fractional days; for example, 1.5 days at 20 a day
		// gives 30. The result is truncated toward zero, and a quit time in the future gives a
		// negative count.
		float daysSmoked = System.currentTimeMillis() - quitMillis;
		daysSmoked = daysSmoked / 1000;
		daysSmoked = daysSmoked / 60;
		daysSmoked = daysSmoked / 60;
		daysSmoked = daysSmoked / 24;
		
		float cigsSmoked = daysSmoked * cigsPerDay;
		
		return (int)cigsSmoked;
	}
	
	public static String getTimeQuitString(long quitMillis, boolean shortFormat, boolean titleCase)
	{
		Calendar quitDate = Calendar.getInstance();
		quitDate.setTimeInMillis(quitMillis);
		Calendar thisDate = Calendar.getInstance();
		
		int years = 0;
		int months = 0;
		int weeks = 0;
		int days = 0;
		int hours = 0;
		int minutes = 0;
		int seconds = 0;

		// Each call winds thisDate back by the whole units it counted
		years = countTimeDiff(Calendar.YEAR, quitDate, thisDate);
		months = countTimeDiff(Calendar.MONTH, quitDate, thisDate);
		weeks = countTimeDiff(Calendar.WEEK_OF_YEAR, quitDate, thisDate);
		days = countTimeDiff(Calendar.DAY_OF_YEAR, quitDate, thisDate);
		hours = countTimeDiff(Calendar.HOUR_OF_DAY, quitDate, thisDate);
		minutes = countTimeDiff(Calendar.MINUTE, quitDate, thisDate);
		seconds = countTimeDiff(Calendar.SECOND, quitDate, thisDate);
		
		String retString = "";
		
		if (shortFormat)
		{
			if (years > 0)
			{
				retString += String.valueOf(years)+"Y ";
			}
			
			if (months > 0)
			{
				retString += String.valueOf(months)+"M ";
			}

			if (weeks > 0)
			{
				retString += String.valueOf(weeks)+"W ";
			}

			if (days > 0)
			{
				retString += String.valueOf(days)+"D ";
			}

			if (hours > 0)
			{
				retString += String.valueOf(hours)+"h ";
			}
		
			if (minutes > 0)
			{
				retString += String.valueOf(minutes)+"m ";
			}

			if (seconds > 0)
			{
				retString += String.valueOf(seconds)+"s ";
			}
			
			// Removes the space left after the last unit present.
			if (retString.endsWith(" "))
			{
				retString = retString.substring(0, retString.length()-1);
			}
		}
		else
		{
			// Only years, months, weeks and days are passed through wordForNumber. Only the first
			// unit written can be capitalised, because retString is still empty at that point.
			// Hours, minutes and seconds are always shown as digits.
			if (years == 1)
			{
				retString += wordForNumber(years, titleCase && retString.equals("")) + " year, ";
			}
			else if (years > 1)
			{
				retString += wordForNumber(years, titleCase && retString.equals("")) + " years, ";
			}
			
			if (months == 1)
			{
				retString += wordForNumber(months, titleCase && retString.equals("")) + " month, ";
			}
			else if (months > 1)
			{
				retString += wordForNumber(months, titleCase && retString.equals("")) + " months, ";
			}

			if (weeks == 1)
			{
				retString += wordForNumber(weeks, titleCase && retString.equals("")) + " week, ";
			}
			else if (weeks > 1)
			{
				retString += wordForNumber(weeks, titleCase && retString.equals("")) + " weeks, ";
			}

			if (days == 1)
			{
				retString += wordForNumber(days, titleCase && retString.equals("")) + " day, ";
			}
			else if (days > 1)
			{
				retString += wordForNumber(days, titleCase && retString.equals("")) + " days, ";
			}

			if (hours == 1)
			{
				retString += String.valueOf(hours) + " hour, ";
			}
			else if (hours > 1)
			{
				retString += String.valueOf(hours) + " hours, ";
			}
		
			if (minutes == 1)
			{
				retString += String.valueOf(minutes) + " minute, ";
			}
			else if (minutes > 1)
			{
				retString += String.valueOf(minutes) + " minutes, ";
			}

			if (seconds == 1)
			{
				retString += String.valueOf(seconds) + " second";
			}
			else if (seconds > 1)
			{
				retString += String.valueOf(seconds) + " seconds";
			}

			// A trailing ", " is left behind when there are no seconds to end the text.
			if (retString.endsWith(", "))
			{
				retString = retString.substring(0, retString.length()-2);
			}
			
			// Replaces only the last comma, so "one week, three days, 2 hours" becomes "one week,
			// three days and 2 hours".
			int lastCommaIndex = retString.lastIndexOf(',');

			if (lastCommaIndex != -1)
			{
				retString =	retString.substring(0, lastCommaIndex) +
							" and" +
							retString.substring(lastCommaIndex + 1);
			}
		}
		return retString;
	}


	private static String wordForNumber(int number, boolean titleCase)
	{
		String word = String.valueOf(number);
		
		// Only 1 to 11 become words; any other number stays as digits.
		switch (number)
		{
			case 1: word = titleCase ? "One" : "one"; break;
			case 2: word = titleCase ? "Two" : "two"; break;
			case 3: word = titleCase ? "Three" : "three"; break;
			case 4: word = titleCase ? "Four" : "four"; break;
			case 5: word = titleCase ? "Five" : "five"; break;
			case 6: word = titleCase ? "Six" : "six"; break;
			case 7: word = titleCase ? "Seven" : "seven"; break;
			case 8: word = titleCase ? "Eight" : "eight"; break;
			case 9: word = titleCase ? "Nine" : "nine"; break;
			case 10: word = titleCase ? "Ten" : "ten"; break;
			case 11: word = titleCase ? "Eleven" : "eleven"; break;
		}
		
		return word;
	}
	
	
	/**
	 * Steps thisDate back one unit at a time and counts each step that still leaves it after
	 * quitDate.
	 */
	private static int countTimeDiff(int calUnit, Calendar quitDate, Calendar thisDate)
	{
		int count = 0;
		
		while (true)
		{
			thisDate.add(calUnit, -1);
			
			if (thisDate.getTimeInMillis() > quitDate.getTimeInMillis())
			{
				count++;
				continue;
			}
			else
			{
				break;
			}
		}
		
		// Undoes the final step, which reached or passed quitDate. This leaves thisDate less than
		// one unit after quitDate, so the next smaller unit counts only the remainder.
		thisDate.add(calUnit, 1);
			
		return count;
	}
	
	
}
