// Stand-in for the game client's API: an overlay drawn as a panel of lines of plain text.
package net.runelite.client.ui.overlay;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import lombok.Setter;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.PanelComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public abstract class OverlayPanel
{
    protected final PanelComponent panelComponent = new PanelComponent();

    /**
     * Never read here, so the panel always sits at the image's top-left, where the client places
     * it by position.
     */
    @Setter
    private OverlayPosition position;

    // Draws the panel's lines, then empties the panel for the next frame
    public Dimension render(Graphics2D graphics)
    {
        FontMetrics metrics = graphics.getFontMetrics();
        int x = panelComponent.getBorder().x;
        int y = panelComponent.getBorder().y;
        int width = panelComponent.getPreferredSize().width;
        for (Object child : panelComponent.getChildren())
        {
            y += metrics.getHeight();
            if (child instanceof TitleComponent)
            {
                TitleComponent title = (TitleComponent) child;
                graphics.setColor(title.getColor());
                // Titles are left-aligned here; the client centres them.
                graphics.drawString(String.valueOf(title.getText()), x, y);
            }
            else
            {
                LineComponent line = (LineComponent) child;
                String right = String.valueOf(line.getRight());
                graphics.setColor(Color.WHITE);
                graphics.drawString(String.valueOf(line.getLeft()), x, y);
                graphics.drawString(right, width - panelComponent.getBorder().width - metrics.stringWidth(right), y);
            }
        }
        panelComponent.getChildren().clear();
        return new Dimension(width, y + panelComponent.getBorder().height);
    }
}
