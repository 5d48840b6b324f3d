// Stand-in for the game client's API: the title line of an overlay panel.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class TitleComponent
{
    private final Color color;
    private final String text;
}
