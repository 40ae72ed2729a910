/*
 * Stand-in for SysTray for Java, which no registry serves: it hands on to the JDK's
 * java.awt.SystemTray. Only the members that JQuitMeter calls are here.
 */
package snoozesoft.systray4j;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.TrayIcon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * The icon shown in the system tray. There is no icon art, so whatever the name, it shows a
 * plain placeholder square.
 */
public class SysTrayMenuIcon
{
    final TrayIcon trayIcon;

    public SysTrayMenuIcon(String iconName)
    {
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, 16, 16);
        g.setColor(Color.DARK_GRAY);
        g.drawRect(0, 0, 15, 15);
        g.dispose();
        this.trayIcon = new TrayIcon(image, iconName);
        this.trayIcon.setImageAutoSize(true);
    }

    /**
     * A single left click calls iconLeftClicked, a left double-click iconLeftDoubleClicked.
     */
    public void addSysTrayMenuListener(final SysTrayMenuListener listener)
    {
        this.trayIcon.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (e.getButton() != MouseEvent.BUTTON1)
                {
                    return;
                }
                SysTrayMenuEvent event = new SysTrayMenuEvent(SysTrayMenuIcon.this, null);
                if (e.getClickCount() == 1)
                {
                    listener.iconLeftClicked(event);
                }
                else if (e.getClickCount() == 2)
                {
                    listener.iconLeftDoubleClicked(event);
                }
            }
        });
    }
}
