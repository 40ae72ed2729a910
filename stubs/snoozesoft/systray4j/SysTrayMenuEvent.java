/*
 * Stand-in for SysTray for Java, which no registry serves: it hands on to the JDK's
 * java.awt.SystemTray. Only the members that JQuitMeter calls are here.
 */
package snoozesoft.systray4j;

import java.util.EventObject;

/**
 * A menu item chosen, carrying its action command, or a click on the tray icon.
 */
public class SysTrayMenuEvent extends EventObject
{
    private final String actionCommand;

    SysTrayMenuEvent(Object source, String actionCommand)
    {
        super(source);
        this.actionCommand = actionCommand;
    }

    public String getActionCommand()
    {
        return this.actionCommand;
    }
}
