/*
 * Stand-in for SysTray for Java, which no registry serves: it hands on to the JDK's
 * java.awt.SystemTray. Only the members that JQuitMeter calls are here.
 */
package snoozesoft.systray4j;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One entry of the tray icon's popup menu.
 */
public class SysTrayMenuItem
{
    final MenuItem menuItem;

    public SysTrayMenuItem(String label, String actionCommand)
    {
        this.menuItem = new MenuItem(label);
        this.menuItem.setActionCommand(actionCommand);
    }

    /**
     * Choosing the entry calls menuItemSelected with the item's action command.
     */
    public void addSysTrayMenuListener(final SysTrayMenuListener listener)
    {
        this.menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                listener.menuItemSelected(
                        new SysTrayMenuEvent(SysTrayMenuItem.this, menuItem.getActionCommand()));
            }
        });
    }

    public void setEnabled(boolean enabled)
    {
        this.menuItem.setEnabled(enabled);
    }
}
