package reeb.freeserve.jquitmeter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

/**
 * Holds the user's quit details. The field defaults apply until load or a setter replaces them.
 */
public class QuitSettings implements Cloneable
{
	/**
	 * Stored as a java.util.Properties file named .jquitmeter in the user's home directory.
	 */
	public static final File SETTINGS_FILE =
		new File(System.getProperty("user.home"), ".jquitmeter");
	
	private String userName = "New User";
	private String pasteString = "%n has been smoke free for %t. Money saved: %m by not smoking %f cigarettes.  Life saved: %l.";
	/**
	 * Defaults to the moment of construction, so a missing "quittime" counts from the time of
	 * loading.
	 */
	private long quitTime = new Date().getTime();
	private int cigsPerDay = 20;
	private float costPerPack = 5.00f;
	private int cigsPerPack = 20;
	
	/**
	 * Builds the copy through the setters, not super.clone, so no CloneNotSupportedException can
	 * occur.
	 */
	public Object clone()
	{
		QuitSettings clone = new QuitSettings();
		clone.setUserName(this.getUserName());
		clone.setPasteString(this.getPasteString());
		clone.setQuitTime(this.getQuitTime());
		clone.setCigsPerDay(this.getCigsPerDay());
		clone.setCostPerPack(this.getCostPerPack());
		clone.setCigsPerPack(this.getCigsPerPack());
		return clone;
	}
	
	
	/**
	 * Writes all six fields as strings and replaces any existing file. Each property value is read
	 * back by the matching parse call in load.
	 */
	public static void save(QuitSettings settings)
		throws IOException
	{
		Properties props = new Properties();
		props.setProperty("username", settings.getUserName());
		props.setProperty("pastestring", settings.getPasteString());
		props.setProperty("quittime", String.valueOf(settings.getQuitTime()));
		props.setProperty("cigsperday", String.valueOf(settings.getCigsPerDay()));
		props.setProperty("costperpack", String.valueOf(settings.getCostPerPack()));
		props.setProperty("cigsperpack", String.valueOf(settings.getCigsPerPack()));
		FileOutputStream fos = new FileOutputStream(SETTINGS_FILE);
		try
		{
			props.store(fos, "JQuitMeter settings file.");
		}
		finally
		{
			fos.close();
		}
	}


	/**
	 * Never throws. A missing file gives all the defaults, and each key can be absent on its own.
	 */
	public static QuitSettings load()
	{
		QuitSettings settings = new QuitSettings();
		
	
		if (SETTINGS_FILE.exists())
		{
			try
			{
				FileInputStream fis = new FileInputStream(SETTINGS_FILE);
				Properties props = new Properties();
				try
				{
					props.load(fis);
				}
				finally
				{
					fis.close();
				}
				// Keys are applied in this order, so a bad value leaves the keys after it at their
				// defaults.
				if (props.containsKey("username"))
				{
					settings.userName = props.getProperty("username");
				}
				if (props.containsKey("pastestring"))
				{
					settings.pasteString = props.getProperty("pastestring");
				}
				if (props.containsKey("quittime"))
				{
					settings.quitTime = Long.parseLong(props.getProperty("quittime"));
				}
				if (props.containsKey("cigsperday"))
				{
					settings.cigsPerDay = Integer.parseInt(props.getProperty("cigsperday"));
				}
				if (props.containsKey("costperpack"))
				{
					settings.costPerPack = Float.parseFloat(props.getProperty("costperpack"));
				}
				if (props.containsKey("cigsperpack"))
				{
					settings.cigsPerPack = Integer.parseInt(props.getProperty("cigsperpack"));
				}
			}
			catch (Exception e)
			{
				// Could not read the file; keep whatever values were loaded
				// so far and the defaults for the rest.
			}
		}
		
		
		return settings;
	}


	/**
	 * Returns the userName.
	 * @return String
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * Sets the userName.
	 * @param userName The userName to set
	 */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	/**
	 * Returns the quitTime.
	 * @return long
	 */
	public long getQuitTime()
	{
		return quitTime;
	}

	/**
	 * Sets the quitTime.
	 * @param quitTime The quitTime to set
	 */
	public void setQuitTime(long quitTime)
	{
		this.quitTime = quitTime;
	}

	/**
	 * Returns the cigsPerDay.
	 * @return int
	 */
	public int getCigsPerDay()
	{
		return cigsPerDay;
	}

	/**
	 * Sets the cigsPerDay.
	 * @param cigsPerDay The cigsPerDay to set
	 */
	public void setCigsPerDay(int cigsPerDay)
	{
		this.cigsPerDay = cigsPerDay;
	}

	/**
	 * Returns the costPerPack.
	 * @return float
	 */
	public float getCostPerPack()
	{
		return costPerPack;
	}

	/**
	 * Sets the costPerPack.
	 * @param costPerPack The costPerPack to set
	 */
	public void setCostPerPack(float costPerPack)
	{
		this.costPerPack = costPerPack;
	}

	/**
	 * Returns the cigsPerPack.
	 * @return int
	 */
	public int getCigsPerPack()
	{
		return cigsPerPack;
	}

	/**
	 * Sets the cigsPerPack.
	 * @param cigsPerPack The cigsPerPack to set
	 */
	public void setCigsPerPack(int cigsPerPack)
	{
		this.cigsPerPack = cigsPerPack;
	}

	/**
	 * Returns the pasteString.
	 * @return String
	 */
	public String getPasteString()
	{
		return pasteString;
	}

	/**
	 * Sets the pasteString.
	 * @param pasteString The pasteString to set
	 */
	public void setPasteString(String pasteString)
	{
		this.pasteString = pasteString;
	}

}
