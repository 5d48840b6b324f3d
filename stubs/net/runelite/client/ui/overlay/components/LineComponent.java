// Stand-in for the game client's API: a line of an overlay panel, a text at the left and one at the right.
package net.runelite.client.ui.overlay.components;

import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class LineComponent
{
    private final String left;
    private final String right;
}
