/*
 * Stand-in for SysTray for Java, which no registry serves: it hands on to the JDK's
 * java.awt.SystemTray. Only the members that JQuitMeter calls are here.
 */
package snoozesoft.systray4j;

import java.awt.AWTException;
import java.awt.PopupMenu;
import java.awt.SystemTray;

/**
 * A tray icon with its popup menu and tooltip, put in the system tray when it is made.
 */
public class SysTrayMenu
{
    private final PopupMenu popup = new PopupMenu();
    private SysTrayMenuIcon icon;

    public SysTrayMenu(SysTrayMenuIcon icon, String toolTip)
    {
        icon.trayIcon.setToolTip(toolTip);
        setIcon(icon);
    }

    /**
     * Shows this icon in place of the one shown before; the icon already shown stays as it is.
     */
    public void setIcon(SysTrayMenuIcon icon)
    {
        if (icon == this.icon)
        {
            return;
        }
        SystemTray tray = SystemTray.getSystemTray();
        if (this.icon != null)
        {
            icon.trayIcon.setToolTip(this.icon.trayIcon.getToolTip());
            this.icon.trayIcon.setPopupMenu(null);
            tray.remove(this.icon.trayIcon);
        }
        this.icon = icon;
        icon.trayIcon.setPopupMenu(this.popup);
        try
        {
            tray.add(icon.trayIcon);
        }
        catch (AWTException e)
        {
            throw new IllegalStateException("No system tray to show the icon in", e);
        }
    }

    /**
     * Puts the item at the top of the menu.
     */
    public void addItem(SysTrayMenuItem item)
    {
        this.popup.insert(item, 0);
    }

    /**
     * The first item with this label, or null.
     */
    public SysTrayMenuItem getItem(String label)
    {
        for (int i = 0; i < this.popup.getItemCount(); i++)
        {
            if (this.popup.getItem(i).getLabel().equals(label))
            {
                return (SysTrayMenuItem) this.popup.getItem(i);
            }
        }
        return null;
    }

    public void setToolTip(String toolTip)
    {
        this.icon.trayIcon.setToolTip(toolTip);
    }
}
