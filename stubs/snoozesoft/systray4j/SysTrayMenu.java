/*
 * Stand-in for SysTray for Java, which no registry serves: it hands on to the JDK's
 * java.awt.SystemTray. Only the members that JQuitMeter calls are here.
 */
package snoozesoft.systray4j;

import java.awt.AWTException;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.util.ArrayList;
import java.util.List;

/**
 * A tray icon with its popup menu and tooltip, put in the system tray when it is made.
 */
public class SysTrayMenu
{
    private final PopupMenu popup = new PopupMenu();
    private final List<SysTrayMenuItem> items = new ArrayList<SysTrayMenuItem>();
    private SysTrayMenuIcon icon;
    private String toolTip;

    public SysTrayMenu(SysTrayMenuIcon icon, String toolTip)
    {
        this.toolTip = toolTip;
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
            this.icon.trayIcon.setPopupMenu(null);
            tray.remove(this.icon.trayIcon);
        }
        this.icon = icon;
        icon.trayIcon.setPopupMenu(this.popup);
        icon.trayIcon.setToolTip(this.toolTip);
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
        this.items.add(0, item);
        this.popup.insert(item.menuItem, 0);
    }

    /**
     * The first item with this label, or null.
     */
    public SysTrayMenuItem getItem(String label)
    {
        for (SysTrayMenuItem item : this.items)
        {
            if (item.menuItem.getLabel().equals(label))
            {
                return item;
            }
        }
        return null;
    }

    public void setToolTip(String toolTip)
    {
        this.toolTip = toolTip;
        this.icon.trayIcon.setToolTip(toolTip);
    }
}
