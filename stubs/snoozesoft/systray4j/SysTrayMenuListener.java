/*
 * Stand-in for SysTray for Java, which no registry serves: it hands on to the JDK's
 * java.awt.SystemTray. Only the members that JQuitMeter calls are here.
 */
package snoozesoft.systray4j;

/**
 * Told of a chosen menu item and of left clicks on the tray icon.
 */
public interface SysTrayMenuListener
{
    void menuItemSelected(SysTrayMenuEvent event);

    void iconLeftClicked(SysTrayMenuEvent event);

    void iconLeftDoubleClicked(SysTrayMenuEvent event);
}
