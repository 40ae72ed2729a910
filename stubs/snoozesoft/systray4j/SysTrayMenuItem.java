/*
 * Stand-in for SysTray for Java, which no registry serves: it hands on to the JDK's
 * java.awt.SystemTray. Only the members that JQuitMeter calls are here.
 */
package snoozesoft.systray4j;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One entry of the tray icon's popup menu; setEnabled greys it out and back.
 */
public class SysTrayMenuItem extends MenuItem
{
    public SysTrayMenuItem(String label, String actionCommand)
    {
        super(label);
        setActionCommand(actionCommand);
    }

    /**
     * Choosing the entry calls menuItemSelected with the item's action command.
     */
    public void addSysTrayMenuListener(final SysTrayMenuListener listener)
    {
        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                listener.menuItemSelected(new SysTrayMenuEvent(SysTrayMenuItem.this, getActionCommand()));
            }
        });
    }
}
